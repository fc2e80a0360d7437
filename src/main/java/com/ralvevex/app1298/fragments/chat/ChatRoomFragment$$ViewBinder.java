/*
 * Binds the chat room fragment's view fields by looking up each id in the given source through the
 * Finder, which fails when a required view is missing. It also wires the send button's click to
 * sendMessageClicked. bind returns an InnerUnbinder that holds the target and the send view. Its
 * unbind nulls every bound field and removes the click listener. unbind may run only once.
 */
package com.ralvevex.app1298.fragments.chat;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.views.PlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

public class ChatRoomFragment$$ViewBinder<T extends ChatRoomFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChatRoomFragment> implements Unbinder {
    protected T target;

    private View sendMessageView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mOverlay = finder.findRequiredViewAsType(source, R.id.overlay, "field 'mOverlay'", FrameLayout.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
      target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
      target.mMessageHolder = finder.findRequiredView(source, R.id.message_holder, "field 'mMessageHolder'");
      target.mMessageEdit = finder.findRequiredViewAsType(source, R.id.message_text, "field 'mMessageEdit'", EditText.class);
      // The send view is looked up once as a plain View so that it can both fill the field and
      // carry the click listener; castView then checks that it is an ImageView.
      View view = finder.findRequiredView(source, R.id.send_message, "field 'mSendMessageView' and method 'sendMessageClicked'");
      target.mSendMessageView = (ImageView) finder.castView(view, R.id.send_message, "field 'mSendMessageView'");
      // Kept here so unbind can still reach the view and remove its listener after the target's
      // field has been cleared.
      sendMessageView = view;
      // DebouncingOnClickListener drops rapid repeated clicks, so one burst of taps reaches
      // sendMessageClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.sendMessageClicked();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target marks a binder that has already been unbound, so a second unbind fails here
      // instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mOverlay = null;
      target.mRefreshLayout = null;
      target.mRecycler = null;
      target.mPlaceholder = null;
      target.mMessageHolder = null;
      target.mMessageEdit = null;
      target.mSendMessageView = null;

      // Removing the listener stops the view from holding the anonymous listener, which refers to
      // the target fragment.
      sendMessageView.setOnClickListener(null);
      sendMessageView = null;

      this.target = null;
    }
  }
}
