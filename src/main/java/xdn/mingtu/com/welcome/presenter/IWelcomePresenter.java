/*
 * Presenter contract for the welcome screen, adding one call that starts fetching the welcome
 * picture.
 */
package xdn.mingtu.com.welcome.presenter;

import com.wusy.wusylibrary.base.IBaseMVPPresenter;

public interface IWelcomePresenter extends IBaseMVPPresenter {

    void getWelcomePic();
}
