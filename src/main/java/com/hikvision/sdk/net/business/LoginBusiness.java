/*
 * Singleton that logs in to and out of the platform over HTTP. login builds the query from the
 * URL-encoded username and MAC, the password passed through SDKUtil.md5Crypto, an IP taken from
 * the address and a password strength count. On a 200 reply with params, it keeps the LoginData
 * and stores the session id and address in SDKConstant; BaseBusiness.isLoginInfoEmpty reads them
 * there for later requests. logout builds its URL from those values and, on success, clears the
 * session id and the LoginData.
 */
package com.hikvision.sdk.net.business;

import com.hikvision.sdk.consts.HttpConstants;
import com.hikvision.sdk.consts.SDKConstant;
import com.hikvision.sdk.net.bean.LoginBody;
import com.hikvision.sdk.net.bean.LoginData;
import com.hikvision.sdk.net.bean.LogoutBody;
import com.hikvision.sdk.utils.CNetSDKLog;
import com.hikvision.sdk.utils.SDKUtil;

import java.net.URLEncoder;

/**
 * 平台登录、登出
 */
public class LoginBusiness extends PlatformBusiness {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile LoginBusiness INSTANCE = null;

    /**
     * 登录成功后的会话信息（含流媒体网关MAG），登出后为null
     */
    private LoginData loginData;

    private LoginBusiness() {
    }

    public static LoginBusiness getInstance() {
        if (INSTANCE == null) {
            synchronized (LoginBusiness.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LoginBusiness();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 当前登录信息，未登录为null
     */
    public LoginData getLoginData() {
        return loginData;
    }

    /**
     * 登录平台
     *
     * @param loginAddr 平台地址，带协议头，如 http://127.0.0.1:8080
     */
    public void login(String username, String password, String mac, final String loginAddr,
                  final OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        String url;
        // Any exception while building the URL, such as URLEncoder.encode on a null username, ends
        // in onFailure before a request is sent.
        try {
            url = String.format(HttpConstants.HttpPattern.LOGIN, loginAddr) + "?"
                    + String.format(HttpConstants.HttpParams.LOGIN_PARAMS, URLEncoder.encode(username, "UTF-8"),
                    SDKUtil.md5Crypto(password), mac == null ? "" : URLEncoder.encode(mac, "UTF-8"),
                    SDKUtil.getLoginIp(loginAddr), passwordLevel(password));
        } catch (Exception e) {
            CNetSDKLog.error("login()-->http请求异常:[" + e.getMessage() + "]");
            onVMSNetSDKBusiness.onFailure();
            return;
        }
        request(url, LoginBody.class, loginBody -> {
            // A 200 reply without params also counts as failure, so loginData and the globals stay
            // as they were.
            if (loginBody != null && 200 == loginBody.getStatus() && loginBody.getParams() != null) {
                loginData = loginBody.getParams();
                // The globals are set before onSuccess, so the callback can issue further platform
                // requests straight away.
                SDKConstant.SESSION_ID = loginData.getSessionID();
                SDKConstant.LOGIN_ADDRESS = loginAddr;
                SDKUtil.analystVersionInfo(loginData.getVersion());
                onVMSNetSDKBusiness.onSuccess(loginData);
            } else {
                CNetSDKLog.error("login()-->登录失败:" + (loginBody == null ? "" : loginBody.getDescription()));
                onVMSNetSDKBusiness.onFailure();
            }
        });
    }

    /**
     * 登出平台，成功后清除会话
     */
    public void logout(final OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        if (isLoginInfoEmpty()) {
            CNetSDKLog.error("logout()-->请求mLoginAddress或mSessionId为空");
            onVMSNetSDKBusiness.onFailure();
            return;
        }
        String url = String.format(HttpConstants.HttpPattern.LOGOUT, mLoginAddress) + "?"
                + String.format(HttpConstants.HttpParams.LOGOUT_PARAMS, mSessionId);
        request(url, LogoutBody.class, logoutBody -> {
            if (logoutBody != null && 200 == logoutBody.getStatus()) {
                // Only the session id is cleared; LOGIN_ADDRESS keeps the last address.
                SDKConstant.SESSION_ID = "";
                loginData = null;
                onVMSNetSDKBusiness.onSuccess(logoutBody);
            } else {
                CNetSDKLog.error("logout()-->http返回为空或状态码非200");
                onVMSNetSDKBusiness.onFailure();
            }
        });
    }

    /**
     * 密码强度：含数字、小写、大写、其他字符的种类数
     */
    private int passwordLevel(String password) {
        // Counts character classes, not length: Abc1 gives 3 (digit, lower, upper) and abc!? gives
        // 2. Any character that is not a digit or a cased letter counts as other.
        boolean digit = false, lower = false, upper = false, other = false;
        for (char ch : password.toCharArray()) {
            if (Character.isDigit(ch)) {
                digit = true;
            } else if (Character.isLowerCase(ch)) {
                lower = true;
            } else if (Character.isUpperCase(ch)) {
                upper = true;
            } else {
                other = true;
            }
        }
        return (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
    }
}
