/*
 * Presenter contract for the main screen: fetch the bottom tab list for a person and start the
 * update check.
 */
package xdn.mingtu.com.main.presenter;

import com.wusy.wusylibrary.base.IBaseMVPPresenter;
import com.wusy.wusylibrary.view.bottomSelect.BottomSelectBean;

import java.util.List;

import xdn.mingtu.com.login.bean.PersonBean;

public interface IMainPresenter extends IBaseMVPPresenter {
    public  List<BottomSelectBean> getBottomSelectData(PersonBean personBean);
    public void getUpData();
}
