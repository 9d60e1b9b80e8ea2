package com.hikvision.sdk.net.business;

import com.hikvision.sdk.consts.SDKConstant;
import com.hikvision.sdk.utils.SDKUtil;

/**
 * 平台业务基类：请求前取登录地址和SessionId
 */
public class a {

    /**
     * 登录地址（带协议头，如 http://127.0.0.1:8080）
     */
    protected String a_3;

    /**
     * 平台SessionId
     */
    protected String b_3;

    /**
     * 从SDKConstant取当前登录地址和SessionId
     *
     * @return 任一为空返回true
     */
    protected boolean a() {
        a_3 = SDKConstant.LOGIN_ADDRESS;
        b_3 = SDKConstant.SESSION_ID;
        return SDKUtil.isEmpty(a_3, b_3);
    }
}
