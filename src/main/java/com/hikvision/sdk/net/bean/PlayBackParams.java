/*
 * Public mutable fields grouping playback inputs: name, passwrod, start and end ABS_TIME values, a
 * SurfaceView and a url, with no validation.
 */
package com.hikvision.sdk.net.bean;

import android.view.SurfaceView;

import com.dalsabex.mcrsdk.rtsp.ABS_TIME;

/**
 * desc : 回放参数
 */
public class PlayBackParams {
    public String name;
    public String passwrod;
    public ABS_TIME startTime;
    public ABS_TIME endTime;
    public SurfaceView surfaceView;
    public String url;
}
