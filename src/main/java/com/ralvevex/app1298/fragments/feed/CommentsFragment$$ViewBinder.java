/*
 * Connects a CommentsFragment to the views in its layout: bind builds an InnerUnbinder, whose
 * constructor looks up each required view by id in source, stores it in the fragment's fields and
 * hooks the post_comment click to postCommentClicked. Calling unbind later nulls those fields and
 * removes the click listener, and it may run only once per binding.
 */
package com.ralvevex.app1298.fragments.feed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.views.PlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

public class CommentsFragment$$ViewBinder<T extends CommentsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CommentsFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the post_comment view so unbind can remove the click listener set on it, because the
     * fragment's own field is nulled before that point.
     */
    private View view2131689748;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
      target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
      target.mCommentEditView = finder.findRequiredViewAsType(source, R.id.comment_text, "field 'mCommentEditView'", EditText.class);
      // One lookup serves both the mPostCommentView field and the click handler, so the
      // description used in the missing-view error names both.
      view = finder.findRequiredView(source, R.id.post_comment, "field 'mPostCommentView' and method 'postCommentClicked'");
      target.mPostCommentView = (ImageView) finder.castView(view, R.id.post_comment, "field 'mPostCommentView'");
      view2131689748 = view;
      // DebouncingOnClickListener suppresses rapid repeat taps before they reach
      // postCommentClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.postCommentClicked();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: it is nulled at the end, so a second unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRefreshLayout = null;
      target.mRecycler = null;
      target.mPlaceholder = null;
      target.mCommentEditView = null;
      target.mPostCommentView = null;

      view2131689748.setOnClickListener(null);
      view2131689748 = null;

      this.target = null;
    }
  }
}
