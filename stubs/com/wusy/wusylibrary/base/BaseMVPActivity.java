// Replaces the unavailable com.wusy.wusylibrary library: base activity of the MVP screens.
package com.wusy.wusylibrary.base;

import android.os.Bundle;

/**
 * Creates the presenter before the layout is set, so init() can use getmPresenter().
 */
public abstract class BaseMVPActivity<V extends IBaseMVPView, P extends IBaseMVPPresenter> extends BaseActivity {
    private P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    public P getmPresenter() {
        return mPresenter;
    }
}
