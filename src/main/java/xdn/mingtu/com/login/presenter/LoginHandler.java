/*
 * Receives the login model's result messages on the thread whose Looper the handler was created
 * on, and drives the view. REQUEST_SUCCESS greets the user, stores the token, saves login info,
 * binds JPush and opens the main screen. REQUEST_ERROR clears the password field and shows the
 * error text. The presenter is held weakly, so messages that arrive after it has been collected
 * are dropped.
 */
package xdn.mingtu.com.login.presenter;

import android.os.Handler;
import android.os.Message;

import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import java.lang.ref.WeakReference;

import xdn.mingtu.com.JPush.JPushUtil;
import xdn.mingtu.com.config.Constant;
import xdn.mingtu.com.login.bean.PersonBean;
import xdn.mingtu.com.login.view.ILoginView;
import xdn.mingtu.com.login.view.LoginView;

public class LoginHandler extends Handler {
    private SharedPreferencesUtil sharedPreferencesUtil;
    private WeakReference<LoginPresenter> mPresenterReference;

    public LoginHandler(LoginPresenter loginPresenter){
        this.mPresenterReference = new WeakReference<LoginPresenter>(loginPresenter);
        // Needs the presenter's view to be set already, because the context comes from
        // getMVPView(); LoginPresenter assigns view before it constructs this handler.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(loginPresenter.getMVPView().getmContext());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoginPresenter mPresenter = mPresenterReference.get();
        if(mPresenter == null){
            return;
        }
        switch (msg.what){
            case Constant.REQUEST_SUCCESS:
                PersonBean personBean = (PersonBean) msg.obj;
                // A null name falls back to the plain greeting without a name.
                if(personBean.getName() != null){
                    ((LoginView)mPresenter.getMVPView()).showToast(personBean.getName()+",欢迎您");
                }else {
                    ((LoginView)mPresenter.getMVPView()).showToast("欢迎您");

                }
                // The token is saved before toMain, which finishes the login activity.
                sharedPreferencesUtil.saveData("token",personBean.getToken());
                ((ILoginView)mPresenter.getMVPView()).saveLoginInfo();
                JPushUtil.getInstance().doJPushBindUser(mPresenter.getMVPView().getmContext());
                ((ILoginView)mPresenter.getMVPView()).toMain(personBean);

                break;
            case Constant.REQUEST_ERROR:
                ((ILoginView)mPresenter.getMVPView()).clearPassword();
                ((LoginView)mPresenter.getMVPView()).showLogError((String) msg.obj);
                ((LoginView)mPresenter.getMVPView()).showToast((String) msg.obj);
                break;

        }
        // Runs after either outcome, and also for any other what value, so the progress dialog is
        // closed every time.
        mPresenter.getMVPView().closeProgress();
    }
}
