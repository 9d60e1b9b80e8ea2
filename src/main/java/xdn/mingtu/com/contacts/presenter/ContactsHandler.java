/*
 * Receives the model's result messages and turns them into list updates or error output on the
 * presenter's view. On the first success it builds an adapter that matches the view's index string
 * and hands it to the view. Later successes reload that same adapter's list and notify it. It
 * holds the presenter only weakly, so messages arriving after the presenter is gone are dropped.
 */
package xdn.mingtu.com.contacts.presenter;

import android.os.Handler;
import android.os.Message;

import com.wusy.wusylibrary.base.BaseMyAdapter;

import java.io.IOException;
import java.lang.ref.WeakReference;

import xdn.mingtu.com.config.Constant;
import xdn.mingtu.com.contacts.modle.IContactsModle;
import xdn.mingtu.com.contacts.view.IContacetsView;

public class ContactsHandler extends Handler {
    /**
     * Stays null until the first successful message is handled, then is reused for the life of
     * this handler.
     */
    private BaseMyAdapter adapter;
    /**
     * A weak reference, so pending messages do not keep the presenter and its view from being
     * collected.
     */
    private WeakReference<ContactsPresenter> mPresenterReference;

    public ContactsHandler(ContactsPresenter presenter) {
        mPresenterReference = new WeakReference<>(presenter);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A null result means the presenter has been collected, and the message is ignored.
        ContactsPresenter presenter = mPresenterReference.get();
        if (presenter != null) {
            switch (msg.what) {
                case Constant.REQUEST_SUCCESS://通讯录遍历显示

                    if (adapter == null) {
                        switch (((IContacetsView) presenter.getMVPView()).getIndex()) {
                            case "GOV_FIRST":
                                adapter = new ContactsGovAdapter(presenter.getMVPView().getmContext());
                                adapter.setList(presenter.getModle().getList());
                                break;
                            case "GOV_SECOND":
                                // On this path msg.obj must be a String: "1" selects the
                                // second-level adapter, and any other value selects the third
                                // level.
                                if (((String) msg.obj).equals("1")) {
                                    adapter = new ContactsGovSecondAdapter(presenter.getMVPView().getmContext());
                                    adapter.setList(((IContactsModle)presenter.getModle()).getSecondList());
                                } else {
                                    adapter = new ContactsGovThirdAdapter(presenter.getMVPView().getmContext());
                                    adapter.setList(((IContactsModle)presenter.getModle()).getThirdList());
                                }
                                break;
                        }
                        // The adapter is handed to the view only once; every later result goes
                        // through the notifyDataSetChanged path below.
                        presenter.getMVPView().showList(adapter);
                    } else {
                        // Refreshes only for COMMON, GOV_FIRST and GOV_SECOND; GOV_SECOND reloads
                        // the list of the level its adapter shows.
                        switch (((IContacetsView) presenter.getMVPView()).getIndex()) {
                            case "COMMON":
                            case "GOV_FIRST":
                                adapter.setList(presenter.getModle().getList());
                                break;
                            case "GOV_SECOND":
                                // msg.obj is not read here, so the level chosen on the first
                                // success stays fixed for this handler.
                                adapter.setList(adapter instanceof ContactsGovThirdAdapter ? ((IContactsModle)presenter.getModle()).getThirdList() : ((IContactsModle)presenter.getModle()).getSecondList());
                                break;
                        }
                        // Runs for every index, including ones no case matched, in which case the
                        // adapter just redraws its existing list.
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case Constant.REQUEST_ERROR://异常结束
                    // Stays empty when no exception was attached. A non-null obj must be an
                    // IOException, since it is cast without a check.
                    String errorStr = "";
                    if (msg.obj != null) {
                        IOException  exception = (IOException)msg.obj;
                        errorStr = exception.getLocalizedMessage();
                    }
                    ((IContacetsView)presenter.getMVPView()).showLogError("获取通讯录错误---"+ errorStr);
                    ((IContacetsView)presenter.getMVPView()).showToast("获取通讯录发生错误");
                    break;
            }
        }
    }
}
