/*
 * Displays contact entries as rows holding the name and a header word taken from the pinyin of
 * that name. Each row's ContactsViewHolder is stored as the view's tag, so a recycled row skips
 * the view lookups. The header is hidden whenever it equals the previous entry's header word.
 */
package xdn.mingtu.com.contacts.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wusy.wusylibrary.base.BaseMyAdapter;

import xdn.mingtu.com.R;
import xdn.mingtu.com.contacts.bean.ContactsBean;
import xdn.mingtu.com.contacts.utils.PinYinUtils;
import xdn.mingtu.com.contacts.view.ContactsViewHolder;

public class ContactsAdapter extends BaseMyAdapter<ContactsBean> {
    public ContactsAdapter(Context mC) {
        super(mC);
    }

    @Override
    public View initView(int position, View convertView, ViewGroup parent) {
        ContactsViewHolder holder;
        if (convertView == null) {
            holder = new ContactsViewHolder();
            // The parent is passed as null and attachToRoot as false, so the row is not attached
            // here; the caller adds it to the list.
            convertView = LayoutInflater.from(getmC()).inflate(R.layout.item_contacts, null, false);
            holder.tv_word = ((TextView) convertView.findViewById(R.id.item_contacts_tv_word));
            holder.tv_name = ((TextView) convertView.findViewById(R.id.item_contacts_tv_name));
            convertView.setTag(holder);
        } else {
            holder = (ContactsViewHolder) convertView.getTag();
        }


        // The name is first turned into pinyin, and that pinyin is then reduced to the header word
        // shown above the entry.
        String word = PinYinUtils.PingyinToHeaderWord(PinYinUtils.getPinyin(getList().get(position).getName()));
        holder.tv_word.setText(word);

        holder.tv_name.setText(getList().get(position).getName());
        // show the initial letter only where it changes from the previous entry
        if (position == 0) {
            holder.tv_word.setVisibility(View.VISIBLE);
        } else {
            // The previous entry's header word is recomputed here. Headers only form groups when
            // the list is ordered by that word: for header words A, A, B the header shows at 0, is
            // hidden at 1 and shows at 2.
            String headerWord = PinYinUtils.PingyinToHeaderWord(PinYinUtils.getPinyin(getList().get(position - 1).getName()));
            if (word.equals(headerWord)) {
                // Both branches set the visibility because a recycled row may still carry GONE or
                // VISIBLE from the entry it showed before.
                holder.tv_word.setVisibility(View.GONE);
            } else {
                holder.tv_word.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }
}
