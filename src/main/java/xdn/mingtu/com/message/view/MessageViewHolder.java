/*
 * Holds the views of one message row: type, title and date labels, an icon and a red dot. Each
 * view is looked up once, when the holder is created, so an adapter can fill a reused row without
 * searching its layout again.
 */
package xdn.mingtu.com.message.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import xdn.mingtu.com.R;

public class MessageViewHolder extends RecyclerView.ViewHolder
{

    public TextView tv_type,tv_title,tv_date;
    public ImageView img_icon,img_redPoint;

    public MessageViewHolder(View itemView)
    {
        super(itemView);
        tv_type = (TextView) itemView.findViewById(R.id.item_message_type);
        tv_title = (TextView) itemView.findViewById(R.id.item_message_title);
        tv_date = (TextView) itemView.findViewById(R.id.item_message_date);
        img_icon = (ImageView) itemView.findViewById(R.id.item_message_icon);
        img_redPoint = (ImageView) itemView.findViewById(R.id.item_message_redpoint);
    }
}
