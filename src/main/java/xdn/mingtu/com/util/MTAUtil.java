/*
 * A lazily created singleton that sends a named event with key-value properties to Tencent MTA
 * StatService.
 */
package xdn.mingtu.com.util;

import android.content.Context;

import com.tencent.stat.StatService;

import java.util.Properties;

/**
 * 点击统计
 */
public class MTAUtil {
    private static MTAUtil mtaUtil;

    private MTAUtil() {
    }

    public synchronized static MTAUtil getInstance() {
        if (mtaUtil == null) {
            mtaUtil = new MTAUtil();
        }
        return mtaUtil;
    }

    /**
     * 上报一次点击事件
     */
    public void MATClickStatistics(Context context, String event, Properties properties) {
        StatService.trackCustomKVEvent(context, event, properties);
    }
}
