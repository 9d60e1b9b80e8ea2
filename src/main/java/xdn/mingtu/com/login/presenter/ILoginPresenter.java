/*
 * Presenter contract for login: one call that starts a login with a credential map.
 */
package xdn.mingtu.com.login.presenter;

import com.wusy.wusylibrary.base.IBaseMVPPresenter;

import java.util.HashMap;

public interface ILoginPresenter extends IBaseMVPPresenter {

    void login(HashMap<String,String > maps);



}
