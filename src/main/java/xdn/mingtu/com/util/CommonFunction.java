/*
 * Static helpers for a device id, logout, the app version name and the system share chooser. exit
 * takes its context from MyApplication instead of a parameter.
 */
package xdn.mingtu.com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import java.util.UUID;

import xdn.mingtu.com.application.MyApplication;
import xdn.mingtu.com.login.view.LoginView;

/**
 * 公共方法
 */
public class CommonFunction {

    /**
     * 设备唯一标识，推送绑定用
     */
    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Hashes ANDROID_ID into a name-based UUID and removes the dashes, giving 32 hex
        // characters; the same ANDROID_ID always gives the same result. String.valueOf turns a
        // null ID into the text "null" instead of throwing.
        return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes()).toString().replace("-", "");
    }

    /**
     * 退出登录：清除token和保存的密码，回到登录页
     */
    public static void exit() {
        Context context = MyApplication.getContextObject();
        // The token and password are overwritten with empty strings rather than removed. Readers
        // that use "" as their default, as MessageModle does, see the same value either way.
        SharedPreferencesUtil.getInstance(context).saveData("token", "");
        SharedPreferencesUtil.getInstance(context).saveData("password", "");
        Intent intent = new Intent(context, LoginView.class);
        // NEW_TASK is required when starting an activity from an application context. CLEAR_TASK
        // removes the existing activities, so back cannot return to a logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 获取版本名
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns an empty string when the package lookup fails.
            return "";
        }
    }

    /**
     * 调用系统分享
     */
    public static void showShare(Activity activity, String title, String titleUrl, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The title goes into EXTRA_SUBJECT, while the text and link are joined with a space into
        // one EXTRA_TEXT.
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + titleUrl);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
