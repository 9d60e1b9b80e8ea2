/*
 * Connects the main view to its model. The constructor makes the handler before the model because
 * the model posts version results to it. Tab data passes straight through from the model.
 * getUpData starts the asynchronous version request and then shows progress, which the handler
 * closes when a result message arrives.
 */
package xdn.mingtu.com.main.presenter;

import com.wusy.wusylibrary.base.BaseMVPPresenter;
import com.wusy.wusylibrary.base.IBaseMVPModle;
import com.wusy.wusylibrary.base.IBaseMVPView;
import com.wusy.wusylibrary.view.bottomSelect.BottomSelectBean;

import java.util.List;

import xdn.mingtu.com.login.bean.PersonBean;
import xdn.mingtu.com.main.modle.IMainModle;
import xdn.mingtu.com.main.modle.MainModle;
import xdn.mingtu.com.main.view.IMainView;

public class MainPresenter extends BaseMVPPresenter<IMainView> implements IMainPresenter {
    private IMainView view;
    private IMainModle module;
    MainHandler handler;
    public MainPresenter(IMainView view) {
        this.view=view;
        handler = new MainHandler(this);
        module = new MainModle(view.getmContext(),handler);
    }

    @Override
    public IBaseMVPView getMVPView() {
        return view;
    }

    @Override
    public IBaseMVPModle getModle() {
        return module;
    }

    @Override
    public List<BottomSelectBean> getBottomSelectData(PersonBean personBean) {
        return module.getMainData(personBean);
    }


    @Override
    public void getUpData() {
        module.upDataVer();
        view.showProgress();
    }
}
