/*
 * Keeps an optional empty view's visibility in step with the adapter's item count. setAdapter
 * moves a single data observer from the old adapter to the new one. The observer's callbacks,
 * setAdapter and setEmptyView each recompute visibility. Only full changes, insertions and
 * removals are observed, since item changes and moves leave the count as it was.
 */
package com.ralvevex.app1298.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that shows its empty view while it has no adapter or no items.
 */
public class RecyclerViewWithEmptyPlaceholder extends RecyclerView {

    private View mEmptyView;

    /**
     * A single observer instance, so the unregister in setAdapter removes exactly the one that was
     * registered.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public RecyclerViewWithEmptyPlaceholder(Context context) {
        super(context);
    }

    public RecyclerViewWithEmptyPlaceholder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithEmptyPlaceholder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered first; otherwise it would keep calling back, and setting
        // the same adapter again would register the observer twice, which the adapter's observable
        // rejects with an IllegalStateException.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Without an empty view there is nothing to update; setEmptyView catches up when one is
        // set later.
        if (mEmptyView != null) {
            // A missing adapter counts as empty, so the empty view shows before any adapter is
            // set.
            boolean isEmpty = getAdapter() == null || getAdapter().getItemCount() == 0;
            mEmptyView.setVisibility(isEmpty ? VISIBLE : GONE);
        }
    }
}
