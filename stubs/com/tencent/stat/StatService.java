/*
 * Stand-in for the MTA analytics SDK (com.tencent.stat.StatService), which is not served:
 * it only writes each call to the log.
 */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class StatService {
    private static final String TAG = "StatService";

    public static void startStatService(Context context) {
        Log.i(TAG, "start " + context.getPackageName());
    }

    public static void trackCustomKVEvent(Context context, String event, Properties properties) {
        Log.i(TAG, "event " + event + " " + properties);
    }
}
