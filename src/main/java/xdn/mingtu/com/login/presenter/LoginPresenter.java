/*
 * Connects LoginView to LoginModle: login shows the progress dialog and hands the credentials to
 * the model, whose results come back through the LoginHandler built here.
 */
package xdn.mingtu.com.login.presenter;

import com.wusy.wusylibrary.base.BaseMVPPresenter;
import com.wusy.wusylibrary.base.IBaseMVPModle;
import com.wusy.wusylibrary.base.IBaseMVPView;

import java.util.HashMap;

import xdn.mingtu.com.login.modle.ILoginModle;
import xdn.mingtu.com.login.modle.LoginModle;
import xdn.mingtu.com.login.view.ILoginView;

public class LoginPresenter extends BaseMVPPresenter<ILoginView> implements ILoginPresenter{
    private ILoginView view;
    private ILoginModle modle;
    private LoginHandler handler;
    public LoginPresenter(ILoginView view){
        this.view = view;
        // Order matters here: the handler's constructor reads the context from getMVPView(), so
        // view must already be set, and the model needs the handler to post to.
        handler = new LoginHandler(this);
        modle = new LoginModle(handler);
    }


    @Override
    public IBaseMVPView getMVPView() {
        return view;
    }

    @Override
    public IBaseMVPModle getModle() {
        return modle;
    }

    public void login(HashMap<String,String > maps) {
        view.showProgress();
        modle.requestLogin(maps);
    }
}
