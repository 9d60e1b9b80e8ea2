/*
 * Defines the two data-loading requests a contacts view can ask its presenter for.
 */
package xdn.mingtu.com.contacts.presenter;

import com.wusy.wusylibrary.base.IBaseMVPPresenter;

/**
 * Description : 发送事件到model层
 */

public interface IContacetsPresenter extends IBaseMVPPresenter {
     void loadData();

     void loadSecondData(int uid);
}
