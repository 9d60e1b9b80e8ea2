/*
 * Base for platform requests. isLoginInfoEmpty copies the global login address and session id from
 * SDKConstant into fields that subclasses use to build URLs, so it must be called before those
 * fields are read.
 */
package com.hikvision.sdk.net.business;

import com.hikvision.sdk.consts.SDKConstant;
import com.hikvision.sdk.utils.SDKUtil;

/**
 * 平台业务基类：请求前取登录地址和SessionId
 */
public class BaseBusiness {

    /**
     * 登录地址（带协议头，如 http://127.0.0.1:8080）
     */
    protected String mLoginAddress;

    /**
     * 平台SessionId
     */
    protected String mSessionId;

    /**
     * 从SDKConstant取当前登录地址和SessionId
     *
     * @return 任一为空返回true
     */
    protected boolean isLoginInfoEmpty() {
        mLoginAddress = SDKConstant.LOGIN_ADDRESS;
        mSessionId = SDKConstant.SESSION_ID;
        return SDKUtil.isEmpty(mLoginAddress, mSessionId);
    }
}
