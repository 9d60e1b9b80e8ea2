// Replaces the unavailable com.wusy.wusylibrary library: one tab of the bottom tab bar.
package com.wusy.wusylibrary.view.bottomSelect;

import android.support.v4.app.Fragment;

/**
 * A tab: its title, its icons (normal and selected), the fragment it shows and its tap listener.
 * The tab marked select shows first.
 */
public class BottomSelectBean {
    private boolean select;
    private String title;
    private int normalIcon;
    private int selectIcon;
    private Fragment fragment;
    private BottomSelectView.BottomSelectViewClickListener listener;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public void setNormalIcon(int normalIcon) {
        this.normalIcon = normalIcon;
    }

    public int getSelectIcon() {
        return selectIcon;
    }

    public void setSelectIcon(int selectIcon) {
        this.selectIcon = selectIcon;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public BottomSelectView.BottomSelectViewClickListener getListener() {
        return listener;
    }

    public void setListener(BottomSelectView.BottomSelectViewClickListener listener) {
        this.listener = listener;
    }
}
