package xdn.mingtu.com.hik;

import com.hikvision.sdk.net.bean.LoginData;

/**
 * 平台登录信息，登录成功后保存，预览时取流媒体网关
 */
public class TempData {

    private static TempData mTempData = null;

    private LoginData loginData;

    private TempData() {
    }

    public static TempData getInstance() {
        if (null == mTempData) {
            mTempData = new TempData();
        }
        return mTempData;
    }

    public LoginData getLoginData() {
        return loginData;
    }

    public void setLoginData(LoginData loginData) {
        this.loginData = loginData;
    }
}
