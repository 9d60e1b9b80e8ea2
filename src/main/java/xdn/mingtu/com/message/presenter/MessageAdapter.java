/*
 * Fills MessageViewHolder rows from the base adapter's list, which MessageHandler sets and later
 * replaces. The click listener on every row calls IMessageView.toWebViewActivity with no
 * arguments.
 */
package xdn.mingtu.com.message.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wusy.wusylibrary.base.BaseRecyclerAdapter;

import xdn.mingtu.com.R;
import xdn.mingtu.com.message.bean.MessageBean;
import xdn.mingtu.com.message.view.IMessageView;
import xdn.mingtu.com.message.view.MessageViewHolder;

/**
 * 消息列表：类型、标题、日期，未读消息显示红点；点击打开网页
 */
public class MessageAdapter extends BaseRecyclerAdapter<MessageBean.ListBean> {
    private IMessageView view;

    public MessageAdapter(Context mC, IMessageView view) {
        super(mC);
        this.view = view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(getmC()).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MessageViewHolder holder = (MessageViewHolder) viewHolder;
        // position indexes the list that MessageHandler last passed to setList.
        MessageBean.ListBean bean = getList().get(position);
        holder.tv_type.setText(bean.getType());
        holder.tv_title.setText(bean.getTitle());
        holder.tv_date.setText(bean.getDate());
        // GONE rather than INVISIBLE, so a read message's dot takes up no space in the row.
        holder.img_redPoint.setVisibility(bean.isRead() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked entry is not passed along, so the call is the same for every row.
                view.toWebViewActivity();
            }
        });
    }
}
