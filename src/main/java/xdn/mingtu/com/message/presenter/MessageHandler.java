/*
 * Handles model results on the thread that created it and updates the message view. On success it
 * creates the adapter on the first result and later only swaps in the model's new list; on an
 * error it logs and shows a toast. After any message it stops the refresh animation. It holds the
 * presenter only through a weak reference, so messages that arrive after the presenter has been
 * collected are dropped.
 */
package xdn.mingtu.com.message.presenter;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.lang.ref.WeakReference;

import xdn.mingtu.com.config.Constant;
import xdn.mingtu.com.message.view.IMessageView;
import xdn.mingtu.com.message.view.MessageView;

public class MessageHandler extends Handler {
    private MessageAdapter adapter;
    /**
     * A weak reference, so pending network callbacks do not keep the presenter and its view alive.
     */
    private WeakReference<MessagePresenter> mPresenterReference;

    public MessageHandler(MessagePresenter presenter) {
        mPresenterReference = new WeakReference<>(presenter);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        MessagePresenter presenter = mPresenterReference.get();
        if (presenter == null) {
            return;
        }
        IMessageView view = (IMessageView) presenter.getMVPView();
        switch (msg.what) {
            case Constant.REQUEST_SUCCESS://消息列表显示
                // The first success creates the adapter and attaches it to the view; later
                // successes reuse that adapter.
                if (adapter == null) {
                    adapter = new MessageAdapter(view.getmContext(), view);
                    adapter.setList(presenter.getModle().getList());
                    view.showList(adapter);
                } else {
                    // The model replaces its list after every success, so the new reference must
                    // be set before notifying the adapter.
                    adapter.setList(presenter.getModle().getList());
                    adapter.notifyDataSetChanged();
                }
                break;
            case Constant.REQUEST_ERROR://异常结束
                String errorStr = "";
                if (msg.obj != null) {
                    // MessageModle always puts an IOException in obj for REQUEST_ERROR, which is
                    // what this cast depends on.
                    errorStr = ((IOException) msg.obj).getLocalizedMessage();
                }
                ((MessageView) view).showLogError("获取消息列表错误---" + errorStr);
                ((MessageView) view).showToast("获取消息列表发生错误");
                break;
        }
        // Runs for every message, including unknown what values, so the refresh animation stops
        // after any result.
        view.hideRefreshAnimation();
    }
}
