/*
 * Shows short toasts and one shared loading dialog kept in a static field.
 * showLoadingProgressDialog dismisses any dialog already showing before it creates a new one, so
 * the field refers to at most one dialog at a time.
 */
package xdn.mingtu.com.hik;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 视频界面的提示与加载框
 */
public class UIUtils {

    /**
     * 当前显示的加载框，同一时间只有一个
     */
    private static ProgressDialog mProgressDialog;

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示加载框，已有的先关闭
     */
    public static void showLoadingProgressDialog(Context context, int resId) {
        cancelProgressDialog();
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(context.getString(resId));
        // The user cannot close it with the back key, so cancelProgressDialog has to be called to
        // remove it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public static void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the field makes a second cancel call do nothing.
            mProgressDialog = null;
        }
    }
}
