// Replaces the unavailable com.wusy.wusylibrary library: base RecyclerView adapter and its
// load-more scroll listener.
package com.wusy.wusylibrary.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list of T; subclasses create and bind the rows.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mC;
    private List<T> list;

    public BaseRecyclerAdapter(Context mC) {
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
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Calls onLoadMore with the next page number when the end of the list comes into view. It asks
     * once per gesture, and again in the same gesture only after the list has changed size; the
     * caller ignores an ask while its last request runs.
     */
    public static abstract class LoadMoreRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        private LinearLayoutManager linearLayoutManager;
        private int previousTotal = 0;
        private boolean loading = true;
        private int currentPage = 1;

        public LoadMoreRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
            this.linearLayoutManager = linearLayoutManager;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A new gesture may ask again, e.g. after a failed page, also at the end of a list that
            // can't scroll further
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                loading = false;
                onScrolled(recyclerView, 0, 0);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            // The list grew (a page arrived) or was reset (refresh): asking is allowed again
            if (totalItemCount != previousTotal) {
                if (totalItemCount < previousTotal) {
                    currentPage = 1;
                }
                loading = false;
                previousTotal = totalItemCount;
            }
            if (!loading && totalItemCount > 0 && totalItemCount - visibleItemCount <= firstVisibleItem) {
                currentPage++;
                loading = true;
                onLoadMore(currentPage);
            }
        }

        public abstract void onLoadMore(int currentPage);
    }
}
