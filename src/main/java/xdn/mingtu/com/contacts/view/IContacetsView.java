/*
 * Contract between the contacts screens and ContactsPresenter. It adds a level key ("GOV_FIRST" or
 * "GOV_SECOND"), a toast call and an error log call to the base MVP view.
 */
package xdn.mingtu.com.contacts.view;

import com.wusy.wusylibrary.base.IBaseMVPView;

/**
 * 通讯录页面：GOV_FIRST 部门列表（通讯录标签页），GOV_SECOND 单位或人员列表
 */
public interface IContacetsView extends IBaseMVPView {
    /**
     * 当前页面的层级标识，决定ContactsHandler使用的适配器
     */
    String getIndex();

    void showToast(String msg);

    void showLogError(String msg);
}
