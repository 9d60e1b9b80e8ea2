/*
 * Int speed codes: positive values play faster, negative values slower, and 0 is normal.
 */
package com.hikvision.sdk.net.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * desc : 回放速度
 */
public class PlaybackSpeed {

    public static final int NORMAL = 0;//正常速度
    public static final int DOUBLE = 1;//两倍速度
    public static final int FOUR = 2;//四倍速度
    public static final int HALF = -1;//二分之一播放
    public static final int QUARTER = -2;//四分之一播放

    /**
     * SOURCE retention discards Speed after compilation, so it is not visible through reflection
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Speed {
    }

}
