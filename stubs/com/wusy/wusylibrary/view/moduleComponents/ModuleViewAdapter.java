// Replaces the unavailable com.wusy.wusylibrary library: the adapter of a menu list.
package com.wusy.wusylibrary.view.moduleComponents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wusy.wusylibrary.base.BaseMyAdapter;

/**
 * Shows ModuleViewBeans in a ListView, one ItemView row each. A tap on a row starts the bean's
 * activity with its bundle as extras, then calls the bean's listener.
 */
public class ModuleViewAdapter extends BaseMyAdapter<ModuleViewBean> {

    public interface OnModuleViewItemClickListener {
        void itemClick();
    }

    public ModuleViewAdapter(Context mC) {
        super(mC);
    }

    @Override
    public View initView(int position, View convertView, ViewGroup parent) {
        ItemView itemView = convertView instanceof ItemView ? (ItemView) convertView : new ItemView(getmC());
        final ModuleViewBean bean = getList().get(position);
        itemView.setBean(bean);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getActivityClass() != null) {
                    Intent intent = new Intent(getmC(), bean.getActivityClass());
                    if (bean.getBundle() != null) {
                        intent.putExtras(bean.getBundle());
                    }
                    if (!(getmC() instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    getmC().startActivity(intent);
                }
                if (bean.getListener() != null) {
                    bean.getListener().itemClick();
                }
            }
        });
        return itemView;
    }

    /**
     * One menu row: icon, title, side text and an arrow, laid out in code.
     */
    public static class ItemView extends LinearLayout {
        private ImageView img_icon;
        private TextView tv_title;
        private TextView tv_content;

        public ItemView(Context context) {
            this(context, null);
        }

        public ItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (14 * density);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setPadding(padding, padding, padding, padding);
            if (getBackground() == null) {
                setBackgroundColor(Color.WHITE);
            }
            img_icon = new ImageView(context);
            LayoutParams iconParams = new LayoutParams((int) (24 * density), (int) (24 * density));
            iconParams.rightMargin = padding;
            addView(img_icon, iconParams);
            tv_title = new TextView(context);
            tv_title.setTextColor(0xFF333333);
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            addView(tv_title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tv_content = new TextView(context);
            tv_content.setTextColor(0xFF999999);
            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            addView(tv_content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            TextView tv_arrow = new TextView(context);
            tv_arrow.setText(">");
            tv_arrow.setTextColor(0xFF999999);
            tv_arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_arrow.setPadding(padding / 2, 0, 0, 0);
            addView(tv_arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        public void setBean(ModuleViewBean bean) {
            img_icon.setImageResource(bean.getIcon());
            tv_title.setText(bean.getTitle());
            tv_content.setText(bean.getContent());
        }
    }
}
