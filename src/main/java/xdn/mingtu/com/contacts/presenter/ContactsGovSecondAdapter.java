/*
 * Displays second-level organisation entries. Each row has a name, an icon and an optional block
 * with the responsible user's name, position, mobile, phone and email. Rows are recycled through a
 * ContactsSecondViewHolder kept as the view's tag. Clicking either number starts a call through
 * CallPhone, which dials whatever text the clicked view holds at that moment. The image loader and
 * its options are built once in the constructor and shared by all binds.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.wusy.wusylibrary.base.BaseMyAdapter;
import com.wusy.wusylibrary.util.ImageLoaderUtil;

import xdn.mingtu.com.R;
import xdn.mingtu.com.contacts.bean.ContactsTowLevelBean;
import xdn.mingtu.com.contacts.view.ContactsSecondViewHolder;

public class ContactsGovSecondAdapter extends BaseMyAdapter<ContactsTowLevelBean.ListBean> {
    private DisplayImageOptions options;
    private ImageLoaderUtil imageLoaderUtil;

    public ContactsGovSecondAdapter(Context mC) {
        super(mC);
        imageLoaderUtil = ImageLoaderUtil.getInstance(getmC());
        // The default head icon covers loading, empty URI and failure. Bitmaps are cached in
        // memory and on disk and decoded as RGB_565, which uses half the memory of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_headicon)
                .showImageForEmptyUri(R.mipmap.default_headicon)
                .showImageOnFail(R.mipmap.default_headicon)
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
            convertView = LayoutInflater.from(getmC()).inflate(R.layout.item_contacts_gov_second2, null, false);
            holder.tv_name = ((TextView) convertView.findViewById(R.id.item_contacts_name));
            holder.img_icon = ((ImageView) convertView.findViewById(R.id.item_contacts_icon));
            holder.tv_managerName = ((TextView) convertView.findViewById(R.id.item_contatcs_managername));
            holder.tv_unit = ((TextView) convertView.findViewById(R.id.item_contacts_unit));
            holder.tv_telephone = ((TextView) convertView.findViewById(R.id.item_contacts_telephone));
            holder.tv_phone = ((TextView) convertView.findViewById(R.id.item_contacts_phone));
            holder.tv_email = ((TextView) convertView.findViewById(R.id.item_contacts_email));
            // Container for the user block; it is shown or hidden as a whole, depending on whether
            // the entry has a user.
            holder.ll_user = ((LinearLayout) convertView.findViewById(R.id.item_contacts_ll_user));

            convertView.setTag(holder);
        } else {
            holder = (ContactsSecondViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(getList().get(position).getName());
        // getImg() must be non-null here. When it is empty no load is started and the default icon
        // is shown.
        if (!getList().get(position).getImg().equals("")) {
            imageLoaderUtil.loadingImage(getList().get(position).getImg(), holder.img_icon, options);
        } else {
            holder.img_icon.setImageResource(R.mipmap.default_headicon);
        }
        // Without a user the whole block is hidden, and its text views keep whatever they held
        // before. With a user, the mobile number goes into tv_telephone and the phone number into
        // tv_phone.
        if (getList().get(position).getUser() != null) {
            holder.ll_user.setVisibility(View.VISIBLE);
            holder.tv_managerName.setText(getList().get(position).getUser().getName());
            holder.tv_unit.setText(getList().get(position).getUser().getPosition());
            holder.tv_telephone.setText(getList().get(position).getUser().getMobile());
            holder.tv_phone.setText(getList().get(position).getUser().getPhone());
            holder.tv_email.setText(getList().get(position).getUser().getEmail());
        } else {
            // This reset is needed for recycled rows: without it, a row that showed an entry with
            // a user would keep the block visible for an entry without one.
            holder.ll_user.setVisibility(View.GONE);
        }
        // The anonymous listeners can only capture a final local, so the holder is copied into
        // one.
        final ContactsSecondViewHolder clickHolder = holder;
        // The listeners are set again on every bind. They read the view's text at click time, so a
        // recycled row always dials the number it currently displays.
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
     * An empty string starts nothing. Otherwise the text is appended to "tel:", so "12345" becomes
     * the URI tel:12345, and sent with ACTION_CALL. ACTION_CALL dials directly and needs the
     * CALL_PHONE permission.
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
