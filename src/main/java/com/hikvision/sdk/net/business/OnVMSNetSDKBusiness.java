package com.hikvision.sdk.net.business;

/**
 * SDK调用结果回调，调用方按需重写
 */
public class OnVMSNetSDKBusiness {

    /**
     * 成功，obj为请求结果
     */
    public void onSuccess(Object obj) {
    }

    /**
     * 失败
     */
    public void onFailure() {
    }
}
