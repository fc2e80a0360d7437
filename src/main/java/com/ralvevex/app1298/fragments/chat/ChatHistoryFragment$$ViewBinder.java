/*
 * Links a ChatHistoryFragment to its layout. bind takes Resources from the finder's context and
 * passes them to InnerUnbinder, whose constructor sets the refresh layout, recycler and
 * placeholder fields and loads the title text. unbind clears the three view fields once, and a
 * second call throws.
 */
package com.ralvevex.app1298.fragments.chat;

import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.views.PlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

/**
 * Binds the three views by id and the fallback title string.
 */
public class ChatHistoryFragment$$ViewBinder<T extends ChatHistoryFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Resources res = finder.getContext(source).getResources();
        return new InnerUnbinder<>(target, finder, source, res);
    }

    protected static class InnerUnbinder<T extends ChatHistoryFragment> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source, Resources res) {
            this.target = target;

            // A view that is missing or of another type makes binding fail, with the quoted field
            // name in the message.
            target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
            target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
            target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
            // The title is a String loaded once, not a view, so unbind leaves it set.
            target.mTitle = res.getString(R.string.CHAT);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means this binding was already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mRefreshLayout = null;
            target.mRecycler = null;
            target.mPlaceholder = null;

            this.target = null;
        }
    }
}
