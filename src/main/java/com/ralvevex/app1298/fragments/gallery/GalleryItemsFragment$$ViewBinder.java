/*
 * Binds the gallery fragment's three view fields by id to views found in a source, and clears them
 * again on unbind. bind creates an InnerUnbinder, whose constructor does the lookups and keeps the
 * target until unbind nulls the fields.
 */
package com.ralvevex.app1298.fragments.gallery;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.views.PlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

public class GalleryItemsFragment$$ViewBinder<T extends GalleryItemsFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends GalleryItemsFragment> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required, and its quoted text names the field in the library's error
            // if the view is absent or of another type.
            target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
            target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
            target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // unbind nulls target below, so a second call lands here and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mRefreshLayout = null;
            target.mRecycler = null;
            target.mPlaceholder = null;

            this.target = null;
        }
    }
}
