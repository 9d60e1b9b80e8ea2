/*
 * Operations the login presenter and handler call on the screen: navigation, clearing and saving
 * credentials, and auto-login.
 */
package xdn.mingtu.com.login.view;

import com.wusy.wusylibrary.base.IBaseMVPView;

import xdn.mingtu.com.login.bean.PersonBean;

public interface ILoginView extends IBaseMVPView{
    /**
     * 跳转页面
     * @param personBean
     */
    void toMain(PersonBean personBean);


    /**
     * 清除密码
     */
    void clearPassword();

    /**
     * 保存登录信息
     */
    void saveLoginInfo();
    /**
     * 登陆的方法
     */
    void directLogin();
}
