/*
 * Receives the model's result messages and routes them to the presenter. It holds the presenter
 * only weakly, so a queued message does not keep it alive. After any message, while the presenter
 * still exists, the view's progress indicator is closed.
 */
package xdn.mingtu.com.welcome.presenter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import xdn.mingtu.com.config.Constant;
import xdn.mingtu.com.welcome.bean.WelcomeBean;

public class WelcomeHandler extends Handler {

    private WeakReference<WelcomePresenter> mPresenterReference;

    public WelcomeHandler(WelcomePresenter presenter){
        mPresenterReference = new WeakReference<>(presenter);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // This is null once the presenter has been collected, and the message is then dropped
        // without touching the view.
        WelcomePresenter presenter = mPresenterReference.get();
        if(presenter != null){
            switch (msg.what){
                case Constant.REQUEST_SUCCESS:
                    WelcomeBean welcomeBean = (WelcomeBean) msg.obj;

                    break;

            }
            presenter.getMVPView().closeProgress();
        }
    }
}
