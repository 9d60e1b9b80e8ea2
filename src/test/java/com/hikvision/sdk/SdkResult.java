package com.hikvision.sdk;

import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;

import xdn.mingtu.com.TestSupport;

/** Records one SDK callback; await() idles the main looper until it came. */
class SdkResult extends OnVMSNetSDKBusiness {
    Boolean ok;
    Object obj;

    @Override
    public void onSuccess(Object obj) {
        this.obj = obj;
        ok = true;
    }

    @Override
    public void onFailure() {
        ok = false;
    }

    boolean await() {
        TestSupport.waitFor(() -> ok != null, 10000);
        return ok;
    }
}
