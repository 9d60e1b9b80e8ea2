/*
 * Displays first-level organisation entries as rows with a name and a head icon loaded by URL. One
 * image loader and one set of display options are built in the constructor and shared by every row
 * bind. Rows are recycled through a ContactsViewHolder kept as the view's tag, so inflation and
 * view lookups happen only for new rows.
 */
package xdn.mingtu.com.contacts.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.wusy.wusylibrary.base.BaseMyAdapter;
import com.wusy.wusylibrary.util.ImageLoaderUtil;

import xdn.mingtu.com.R;
import xdn.mingtu.com.contacts.bean.ContactsOneLevelBean;
import xdn.mingtu.com.contacts.view.ContactsViewHolder;

public class ContactsGovAdapter extends BaseMyAdapter<ContactsOneLevelBean.ContactsOneLevelListBean> {
    /**
     * Shared loader instance obtained once from ImageLoaderUtil; initView uses it for every row.
     */
    private ImageLoaderUtil imageLoaderUtil;
    private DisplayImageOptions options;

    public ContactsGovAdapter(Context mC) {
        super(mC);
        imageLoaderUtil = ImageLoaderUtil.getInstance(getmC());
        // The default head icon is shown while loading, on failure and for an empty URI. Results
        // are cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead of the 4 of
        // ARGB_8888, at the cost of transparency.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_headicon)
                .showImageOnFail(R.mipmap.default_headicon)
                .showImageForEmptyUri(R.mipmap.default_headicon)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View initView(int position, View convertView, ViewGroup parent) {
        ContactsViewHolder holder;
        if (convertView == null) {
            holder = new ContactsViewHolder();
            convertView = LayoutInflater.from(getmC()).inflate(R.layout.item_contacts_gov_fist, null, false);
            holder.tv_name = ((TextView) convertView.findViewById(R.id.item_contacts_name));
            holder.img_headicon = ((ImageView) convertView.findViewById(R.id.item_contacts_icon));

            convertView.setTag(holder);
        } else {
            holder = (ContactsViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(getList().get(position).getName());
        // A load is started on every bind, including for a recycled row, so the icon follows the
        // entry now at this position and not the one shown before.
        imageLoaderUtil.loadingImage(getList().get(position).getImg(), holder.img_headicon, options);
        return convertView;
    }
}
