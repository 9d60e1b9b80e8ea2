/*
 * Model contract for the welcome screen: the base model typed to WelcomeBean, plus a request for
 * the welcome picture data.
 */
package xdn.mingtu.com.welcome.modle;

import com.wusy.wusylibrary.base.IBaseMVPModle;

import xdn.mingtu.com.welcome.bean.WelcomeBean;

public interface IWelcomeModle extends IBaseMVPModle<WelcomeBean> {

    void requestPicData();
}
