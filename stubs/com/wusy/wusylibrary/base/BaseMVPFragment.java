// Replaces the unavailable com.wusy.wusylibrary library: base fragment of the MVP screens.
package com.wusy.wusylibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * The presenter is created once the fragment is attached (presenters take the view's context);
 * the layout of getContentViewId() is inflated, then findView(View) and init() run.
 */
public abstract class BaseMVPFragment<V extends IBaseMVPView, P extends IBaseMVPPresenter> extends Fragment {
    private P mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        findView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    protected abstract P createPresenter();

    public abstract int getContentViewId();

    /** Looks up the views of the inflated layout. */
    public abstract void findView(View v);

    /** Fills the views and starts the screen's work. */
    public abstract void init();

    public P getmPresenter() {
        return mPresenter;
    }

    public void showToast(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLogInfo(String msg) {
        Log.i(getClass().getSimpleName(), String.valueOf(msg));
    }

    public void showLogError(String msg) {
        Log.e(getClass().getSimpleName(), String.valueOf(msg));
    }
}
