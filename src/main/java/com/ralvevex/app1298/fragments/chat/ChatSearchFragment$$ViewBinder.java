/*
 * Fills the search fragment's four view fields by looking up views by id in the given source, and
 * clears them again on unbind. bind hands the work to an InnerUnbinder, whose constructor does
 * each lookup and keeps the fragment as its target. The returned Unbinder holds that target until
 * unbind, which nulls the four fields and then its own reference.
 */
package com.ralvevex.app1298.fragments.chat;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.views.PlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

public class ChatSearchFragment$$ViewBinder<T extends ChatSearchFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The lookups happen inside the constructor, so all four fields are set before bind
        // returns.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ChatSearchFragment> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The quoted string names the field in the error Butter Knife raises when the id is
            // not found in the source.
            target.mSearchEdit = finder.findRequiredViewAsType(source, R.id.edit_search, "field 'mSearchEdit'", EditText.class);
            target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
            target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
            target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Because target is nulled at the end, a second unbind throws here instead of passing
            // silently.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mSearchEdit = null;
            target.mRefreshLayout = null;
            target.mRecycler = null;
            target.mPlaceholder = null;

            this.target = null;
        }
    }
}
