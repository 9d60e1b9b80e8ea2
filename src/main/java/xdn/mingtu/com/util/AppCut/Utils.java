/*
 * A lazily created singleton with one helper that returns the class name of the app's launch
 * activity.
 */
package xdn.mingtu.com.util.AppCut;

import android.content.Context;
import android.content.Intent;

/**
 * 桌面角标用的工具
 */
public class Utils {
    private static Utils utils;

    private Utils() {
    }

    public synchronized static Utils getInstance() {
        if (utils == null) {
            utils = new Utils();
        }
        return utils;
    }

    /**
     * 启动Activity的类名
     */
    public String getLaunchIntentForPackage(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launch activity. This
        // line assumes one exists.
        return intent.getComponent().getClassName();
    }
}
