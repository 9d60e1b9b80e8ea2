// Replaces the unavailable com.wusy.wusylibrary library: the bottom tab bar of the main screen.
package com.wusy.wusylibrary.view.bottomSelect;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab per BottomSelectBean, laid out in a row. A tap shows the bean's fragment in the
 * container (the others are hidden), marks the tab with its select icon and calls its listener.
 */
public class BottomSelectView extends LinearLayout {
    private static final int COLOR_NORMAL = 0xFF888888;
    private static final int COLOR_SELECT = 0xFF2B7BE6;

    private List<BottomSelectBean> list = new ArrayList<>();
    private List<ImageView> icons = new ArrayList<>();
    private List<TextView> titles = new ArrayList<>();
    /** Fragments this view has added, including those whose transaction is still pending. */
    private List<Fragment> added = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int containerId;
    private int currentIndex = -1;

    public interface BottomSelectViewClickListener {
        void clickListener();
    }

    public BottomSelectView(Context context) {
        this(context, null);
    }

    public BottomSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Builds the tabs of list and shows the fragment of the bean marked select (else the first) in
     * the view containerId.
     */
    public void createLayout(Context context, List<BottomSelectBean> list, FragmentManager fragmentManager, int containerId) {
        this.list = list;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        removeAllViews();
        icons.clear();
        titles.clear();
        added.clear();
        currentIndex = -1;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (4 * density);
        int firstIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            BottomSelectBean bean = list.get(i);
            if (bean.isSelect()) {
                firstIndex = i;
            }
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, padding, 0, padding);
            ImageView icon = new ImageView(context);
            icon.setImageResource(bean.getNormalIcon());
            item.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(context);
            title.setText(bean.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setTextColor(COLOR_NORMAL);
            item.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    if (BottomSelectView.this.list.get(index).getListener() != null) {
                        BottomSelectView.this.list.get(index).getListener().clickListener();
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            icons.add(icon);
            titles.add(title);
        }
        if (!list.isEmpty()) {
            select(firstIndex);
        }
    }

    /** Shows tab index: its fragment in the container, its select icon and colour. */
    private void select(int index) {
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            BottomSelectBean bean = list.get(i);
            Fragment fragment = bean.getFragment();
            boolean selected = i == index;
            icons.get(i).setImageResource(selected ? bean.getSelectIcon() : bean.getNormalIcon());
            titles.get(i).setTextColor(selected ? COLOR_SELECT : COLOR_NORMAL);
            if (fragment == null) {
                continue;
            }
            if (selected) {
                if (fragment.isAdded() || added.contains(fragment)) {
                    transaction.show(fragment);
                } else {
                    transaction.add(containerId, fragment, "bottomSelect" + i);
                    added.add(fragment);
                }
            } else if (fragment.isAdded() || added.contains(fragment)) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }
}
