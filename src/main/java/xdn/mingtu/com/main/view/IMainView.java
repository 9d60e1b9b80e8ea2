/*
 * View contract that adds one callback to show a newer app version.
 */
package xdn.mingtu.com.main.view;

import com.wusy.wusylibrary.base.IBaseMVPView;

import xdn.mingtu.com.main.bean.AppVersion;

public interface IMainView extends IBaseMVPView {
    public  void updateVersion(AppVersion appVersion);

}
