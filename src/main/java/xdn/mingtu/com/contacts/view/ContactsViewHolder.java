/*
 * A plain holder of public view fields for one contacts list row: letter, name and head icon.
 */
package xdn.mingtu.com.contacts.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通讯录列表行（首字母列表与1级部门列表共用）
 */
public class ContactsViewHolder {
    public TextView tv_word, tv_name;
    public ImageView img_headicon;
}
