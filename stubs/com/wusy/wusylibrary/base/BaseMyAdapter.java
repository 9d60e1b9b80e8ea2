// Replaces the unavailable com.wusy.wusylibrary library: base ListView/GridView adapter.
package com.wusy.wusylibrary.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list of T; subclasses build each row in initView.
 */
public abstract class BaseMyAdapter<T> extends BaseAdapter {
    private Context mC;
    private List<T> list;

    public BaseMyAdapter(Context mC) {
        this.mC = mC;
    }

    public Context getmC() {
        return mC;
    }

    public List<T> getList() {
        return list;
    }

    /** Replaces the data; the caller notifies the change. */
    public void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    public abstract View initView(int position, View convertView, ViewGroup parent);
}
