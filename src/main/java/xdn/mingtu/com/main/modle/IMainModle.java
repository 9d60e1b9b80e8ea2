/*
 * Declares the main screen's model contract: build the bottom tab list for a logged-in person and
 * start an app version check.
 */
package xdn.mingtu.com.main.modle;

import com.wusy.wusylibrary.base.IBaseMVPModle;
import com.wusy.wusylibrary.view.bottomSelect.BottomSelectBean;

import java.util.List;

import xdn.mingtu.com.login.bean.PersonBean;

public interface IMainModle extends IBaseMVPModle<BottomSelectBean> {
    public  List<BottomSelectBean> getMainData(PersonBean personBean);
    public void upDataVer();
}
