/*
 * Connects the welcome view to its model. The constructor builds a WelcomeHandler pointing back at
 * this presenter and gives it to a new WelcomeModle, so request results return through that
 * handler. getWelcomePic shows progress and then starts the request; the handler closes progress
 * afterwards.
 */
package xdn.mingtu.com.welcome.presenter;

import com.wusy.wusylibrary.base.BaseMVPPresenter;
import com.wusy.wusylibrary.base.IBaseMVPModle;
import com.wusy.wusylibrary.base.IBaseMVPView;

import xdn.mingtu.com.welcome.modle.IWelcomeModle;
import xdn.mingtu.com.welcome.modle.WelcomeModle;
import xdn.mingtu.com.welcome.view.IWelcomeView;

public class WelcomePresenter extends BaseMVPPresenter<IWelcomeView> implements IWelcomePresenter{

    private IWelcomeModle modle;
    private WelcomeHandler handler;
    private IWelcomeView view;


    public WelcomePresenter(IWelcomeView view){
        this.view=view;
        // The handler must exist before the model, which keeps it for all its callbacks.
        handler= new WelcomeHandler(this);
        modle = new WelcomeModle(handler);
    }
    @Override
    public IBaseMVPView getMVPView() {
        return view;
    }

    @Override
    public IBaseMVPModle getModle() {
        return modle;
    }

    @Override
    public void getWelcomePic() {
        this.view.showProgress();
        this.modle.requestPicData();
    }
}
