/*
 * Receives model results on the looper of the thread that created it and passes them to the main
 * view. It holds the presenter weakly, so a queued message does not keep the presenter alive; if
 * the presenter has been collected, the message is dropped. Only REQUEST_SUCCESS shows the update
 * dialog, and every delivered message closes the progress indicator.
 */
package xdn.mingtu.com.main.presenter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import xdn.mingtu.com.config.Constant;
import xdn.mingtu.com.main.bean.AppVersion;
import xdn.mingtu.com.main.view.IMainView;

public class MainHandler extends Handler {
    private WeakReference<MainPresenter> mPresenterReference;

    public MainHandler(MainPresenter presenter){
        this.mPresenterReference = new WeakReference<>(presenter);
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        MainPresenter presenter = mPresenterReference.get();
        if(presenter != null){
            switch (msg.what){
                case Constant.REQUEST_SUCCESS:
                    ((IMainView)presenter.getMVPView()).updateVersion((AppVersion) msg.obj);
                    break;
            }
            presenter.getMVPView().closeProgress();
        }
    }
}
