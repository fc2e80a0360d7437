/*
 * Fills a search row holder's avatar, name and button fields from the source and hooks the
 * button's clicks to the holder's onSendMessageClicked. The button view is also kept in the
 * unbinder, because unbind must remove that click listener, which holds the target, as well as
 * null the fields; a second unbind finds the target already null and throws.
 */
package com.ralvevex.app1298.recyclers;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the three views of a found user's row and routes clicks on its button to
 * onSendMessageClicked.
 */
public class ChatSearchAdapter$ViewHolder$$ViewBinder<T extends ChatSearchAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChatSearchAdapter.ViewHolder> implements Unbinder {
    protected T target;

    private View sendMessageButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mUserLogoView = finder.findRequiredViewAsType(source, R.id.user_logo, "field 'mUserLogoView'", CircleImageView.class);
      target.mUserNameView = finder.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameView'", TextView.class);
      // One lookup serves both the field and the click method, so the quoted text names both for
      // the error raised when the id is missing.
      view = finder.findRequiredView(source, R.id.send_message_button, "field 'mSendMessageButton' and method 'onSendMessageClicked'");
      target.mSendMessageButton = finder.castView(view, R.id.send_message_button, "field 'mSendMessageButton'");
      sendMessageButtonView = view;
      // DebouncingOnClickListener swallows taps that come before the previous one has been let
      // through, so a quick double tap reaches onSendMessageClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSendMessageClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null)  {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.mUserLogoView = null;
      target.mUserNameView = null;
      target.mSendMessageButton = null;

      sendMessageButtonView.setOnClickListener(null);
      sendMessageButtonView = null;

      this.target = null;
    }
  }
}
