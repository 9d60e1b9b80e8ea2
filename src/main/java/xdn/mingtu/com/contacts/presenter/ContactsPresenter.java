/*
 * Connects the contacts view to its model. The constructor creates the handler first and passes it
 * to the model, whose results then flow back through that handler to the view. loadData and
 * loadSecondData only start model requests and never wait for their results.
 */
package xdn.mingtu.com.contacts.presenter;

import com.wusy.wusylibrary.base.BaseMVPPresenter;
import com.wusy.wusylibrary.base.IBaseMVPModle;
import com.wusy.wusylibrary.base.IBaseMVPView;

import xdn.mingtu.com.contacts.modle.ContactsModle;
import xdn.mingtu.com.contacts.modle.IContactsModle;
import xdn.mingtu.com.contacts.view.IContacetsView;

public class ContactsPresenter extends BaseMVPPresenter<IContacetsView> implements IContacetsPresenter {
    private IContacetsView view;
    private ContactsHandler handler;
    private IContactsModle modle;

    public ContactsPresenter(IContacetsView view) {
        this.view = view;
        // The handler must exist before the model is built, because the model is constructed with
        // it.
        handler = new ContactsHandler(this);
        modle = new ContactsModle(view.getmContext(), handler);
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
    public void loadData() {
        // The request always uses 0 as its argument.
        modle.requestData(0);//通讯录的网络请求有参数
    }

    @Override
    public void loadSecondData(int uid) {
        // The uid is passed through unchanged; the result arrives later through the handler.
        modle.requestSecondData(uid);
    }
}
