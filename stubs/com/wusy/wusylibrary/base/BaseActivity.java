// Replaces the unavailable com.wusy.wusylibrary library: base activity of the app's screens.
package com.wusy.wusylibrary.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

/**
 * Sets the layout of getContentViewId(), then calls findView() and init(), in that order.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        findView();
        init();
    }

    public abstract int getContentViewId();

    /** Looks up the views of the layout. */
    public abstract void findView();

    /** Fills the views and starts the screen's work. */
    public abstract void init();

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLogInfo(String msg) {
        Log.i(getClass().getSimpleName(), String.valueOf(msg));
    }

    public void showLogError(String msg) {
        Log.e(getClass().getSimpleName(), String.valueOf(msg));
    }
}
