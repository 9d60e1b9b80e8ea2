/*
 * Displays third-level entries, where each entry is itself a person with an icon, name, position,
 * mobile, phone and email. Rows are recycled through a ContactsSecondViewHolder kept as the view's
 * tag. Tapping either number passes the displayed text to CallPhone, which starts a direct call.
 * The loader instance lives in a static field of ImageLoaderUtil: the constructor writes it there
 * and initView reads it back.
 */
package xdn.mingtu.com.contacts.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.wusy.wusylibrary.base.BaseMyAdapter;
import com.wusy.wusylibrary.util.ImageLoaderUtil;

import xdn.mingtu.com.R;
import xdn.mingtu.com.contacts.bean.ContactsTrdLevelBean;
import xdn.mingtu.com.contacts.view.ContactsSecondViewHolder;

public class ContactsGovThirdAdapter extends BaseMyAdapter<ContactsTrdLevelBean.ListBean> {
    private DisplayImageOptions options;

    public ContactsGovThirdAdapter(Context mC) {
        super(mC);
        // The instance is written to a static field on ImageLoaderUtil, not to a field of this
        // adapter. initView reads that static field, so any other writer of it affects this
        // adapter too.
        ImageLoaderUtil.imageLoaderUtil = ImageLoaderUtil.getInstance(getmC());
        // The same default icon covers loading, failure and an empty URI. Memory and disk caching
        // are on, and RGB_565 halves the bitmap memory compared with ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_headicon)
                .showImageOnFail(R.mipmap.default_headicon)
                .showImageForEmptyUri(R.mipmap.default_headicon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View initView(int position, View convertView, ViewGroup parent) {
        ContactsSecondViewHolder holder;
        if (convertView == null) {
            holder = new ContactsSecondViewHolder();
            // This row layout has no user container, so every field is filled on every bind and
            // nothing is toggled.
            convertView = LayoutInflater.from(getmC()).inflate(R.layout.item_contacts_gov_third2, null, false);
            holder.tv_name = ((TextView) convertView.findViewById(R.id.item_contacts_name));
            holder.img_icon = ((ImageView) convertView.findViewById(R.id.item_contacts_icon));
            holder.tv_managerName = ((TextView) convertView.findViewById(R.id.item_contatcs_managername));
            holder.tv_unit = ((TextView) convertView.findViewById(R.id.item_contacts_unit));
            holder.tv_telephone = ((TextView) convertView.findViewById(R.id.item_contacts_telephone));
            holder.tv_phone = ((TextView) convertView.findViewById(R.id.item_contacts_phone));
            holder.tv_email = ((TextView) convertView.findViewById(R.id.item_contacts_email));
            convertView.setTag(holder);
        } else {
            holder = (ContactsSecondViewHolder) convertView.getTag();
        }
        // getImg() must be non-null; an empty URL skips the load and shows the default icon.
        if (!getList().get(position).getImg().equals("")) {
            ImageLoaderUtil.imageLoaderUtil.loadingImage(getList().get(position).getImg(), holder.img_icon, options);
        } else {
            holder.img_icon.setImageResource(R.mipmap.default_headicon);
        }

        // The entry's own name goes into the manager-name view, because here the entry is the
        // person.
        holder.tv_managerName.setText(getList().get(position).getName());
        holder.tv_unit.setText(getList().get(position).getPosition());
        // Mobile goes into tv_telephone and phone into tv_phone; the click listeners below follow
        // the same mapping.
        holder.tv_telephone.setText(getList().get(position).getMobile());
        holder.tv_phone.setText(getList().get(position).getPhone());
        holder.tv_email.setText(getList().get(position).getEmail());
        // Copied into a final local so the anonymous listeners can capture it.
        final ContactsSecondViewHolder clickHolder = holder;
        // The listeners are replaced on each bind and read the text when clicked, so a recycled
        // row never dials the number of its previous entry.
        holder.tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallPhone(clickHolder.tv_phone.getText().toString());
            }
        });
        holder.tv_telephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallPhone(clickHolder.tv_telephone.getText().toString());
            }
        });
        return convertView;
    }

    /**
     * Empty text is ignored. Otherwise "tel:" plus the text is sent with ACTION_CALL, so "12345"
     * becomes tel:12345. This needs the CALL_PHONE permission.
     */
    private void CallPhone(String s) {
        if (!s.equals("")) {
            Intent  intent  =   new  Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:"+s));
            getmC().startActivity(intent);
        }
    }
}
