/*
 * A plain holder of public view fields for one second- or third-level contacts row. Whoever
 * creates it fills in the fields.
 */
package xdn.mingtu.com.contacts.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通讯录2、3级列表行：名称、图标和联系人信息
 */
public class ContactsSecondViewHolder {
    public TextView tv_name, tv_managerName, tv_unit, tv_telephone, tv_phone, tv_email;
    public ImageView img_icon;
    public LinearLayout ll_user;
}
