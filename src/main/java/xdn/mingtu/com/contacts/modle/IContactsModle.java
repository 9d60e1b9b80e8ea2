/*
 * Contacts model contract: the base MVP model covers the top-level list, and this interface adds a
 * fetch by id plus getters for the second-level and third-level lists that fetch fills.
 */
package xdn.mingtu.com.contacts.modle;

import com.wusy.wusylibrary.base.IBaseMVPModle;

import java.util.List;

import xdn.mingtu.com.contacts.bean.ContactsOneLevelBean;
import xdn.mingtu.com.contacts.bean.ContactsTowLevelBean;
import xdn.mingtu.com.contacts.bean.ContactsTrdLevelBean;

public interface IContactsModle extends IBaseMVPModle<ContactsOneLevelBean.ContactsOneLevelListBean> {
    void requestSecondData(int id);
    List<ContactsTowLevelBean.ListBean> getSecondList();
    List<ContactsTrdLevelBean.ListBean> getThirdList();
}
