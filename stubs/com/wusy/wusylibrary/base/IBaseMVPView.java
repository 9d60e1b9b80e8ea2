// Replaces the unavailable com.wusy.wusylibrary library: the view side of its MVP contract.
package com.wusy.wusylibrary.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.BaseAdapter;

/**
 * What a presenter may ask of its screen.
 */
public interface IBaseMVPView {
    Context getmContext();

    void showProgress();

    void closeProgress();

    /** Shows a list backed by a ListView/GridView adapter. */
    void showList(BaseAdapter adapter);

    /** Shows a list backed by a RecyclerView adapter. */
    void showList(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter);
}
