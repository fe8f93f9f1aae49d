// Stand-in for the maker's refresh-view library (not served): a RecyclerView in a SwipeRefreshLayout.
package com.brabevel.refreshview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ORecyclerView extends SwipeRefreshLayout {
    private final RecyclerView recyclerView;

    public ORecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(recyclerView = new RecyclerView(context));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    /** The refresh spinner stops once the adapter's data has changed. */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                setRefreshing(false);
            }
        });
    }

    public void setAdapterWithProgress(RecyclerView.Adapter<?> adapter) {
        setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void setRefreshListener(OnRefreshListener listener) {
        setOnRefreshListener(listener);
    }
}
