/*
 * Stores the application context in a static field at startup and initialises the video SDK once
 * for each process. getContextObject and startMTA both read that field, so they depend on onCreate
 * having run first.
 */
package xdn.mingtu.com.application;

import android.app.Application;
import android.content.Context;

import com.hikvision.sdk.VMSNetSDK;
import com.tencent.stat.StatService;

/**
 * 应用入口：保存全局Context，初始化视频SDK
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        VMSNetSDK.init(this);
    }

    public static Context getContextObject() {
        return context;
    }

    /**
     * 开启统计
     */
    public static void startMTA() {
        StatService.startStatService(context);
    }
}
