/*
 * Connects the message view, a MessageHandler and a MessageModle. The model posts its results to
 * the handler, and the handler reaches the view and the model's list back through this presenter.
 * The three list actions differ only in the source constant they pass to requestData.
 */
package xdn.mingtu.com.message.presenter;

import com.wusy.wusylibrary.base.BaseMVPPresenter;
import com.wusy.wusylibrary.base.IBaseMVPModle;
import com.wusy.wusylibrary.base.IBaseMVPView;

import xdn.mingtu.com.config.Constant;
import xdn.mingtu.com.message.modle.IMessageModle;
import xdn.mingtu.com.message.modle.MessageModle;
import xdn.mingtu.com.message.view.IMessageView;

public class MessagePresenter extends BaseMVPPresenter<IMessageView> implements IMessagePresenter {
    private IMessageView view;
    private MessageHandler handler;
    private IMessageModle modle;

    public MessagePresenter(IMessageView view) {
        this.view = view;
        // The handler has to be created before the model, because the model receives it in its
        // constructor.
        handler = new MessageHandler(this);
        modle = new MessageModle(view.getmContext(), handler);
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
    public void initMessageList() {
        // The initial load uses the refresh path, so it fetches page one and replaces the list.
        modle.requestData(Constant.REFEASH_LIST);
    }

    @Override
    public void refeashList() {
        modle.requestData(Constant.REFEASH_LIST);
    }

    @Override
    public void loadMoreList() {
        modle.requestData(Constant.LOADMORE_LSIT);
    }
}
