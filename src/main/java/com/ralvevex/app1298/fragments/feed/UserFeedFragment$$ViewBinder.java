/*
 * Fills and clears the view fields of UserFeedFragment. bind looks up the recycler and the
 * placeholder in the given source and stores them in the fragment, and the returned unbinder sets
 * them back to null. Each unbinder clears only once; a second unbind call throws
 * IllegalStateException.
 */
package com.ralvevex.app1298.fragments.feed;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.views.PlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

public class UserFeedFragment$$ViewBinder<T extends UserFeedFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends UserFeedFragment> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Lookup fails if the id is missing from the layout or the view has another type, so
            // the layout must contain both views.
            target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
            target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mRecycler = null;
            target.mPlaceholder = null;

            this.target = null;
        }
    }
}
