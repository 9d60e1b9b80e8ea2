/*
 * View contract for the welcome screen, adding a callback that receives the loaded WelcomeBean.
 */
package xdn.mingtu.com.welcome.view;

import com.wusy.wusylibrary.base.IBaseMVPView;

import xdn.mingtu.com.welcome.bean.WelcomeBean;

public interface IWelcomeView extends IBaseMVPView{

    void toGuide(WelcomeBean wb);
}
