/*
 * Binds a ChatHistoryAdapter.ViewHolder: four views from the row (avatar, name, message text,
 * unread count) go into the holder's fields, and clicks on the root view call onRootClicked
 * through a debouncing listener. The root view is kept so unbind can remove its click listener
 * before clearing the fields and the target. Calling unbind a second time throws.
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

public class ChatHistoryAdapter$ViewHolder$$ViewBinder<T extends ChatHistoryAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChatHistoryAdapter.ViewHolder> implements Unbinder {
    protected T target;

    private View rootView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mUserLogoView = finder.findRequiredViewAsType(source, R.id.user_logo, "field 'mUserLogoView'", CircleImageView.class);
      target.mUserNameView = finder.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameView'", TextView.class);
      target.mMessage = finder.findRequiredViewAsType(source, R.id.user_comment, "field 'mMessage'", TextView.class);
      target.mNewMessagesCountView = finder.findRequiredViewAsType(source, R.id.new_messages_count, "field 'mNewMessagesCountView'", TextView.class);
      // If the root view is missing, the error names the click method it was meant for.
      view = finder.findRequiredView(source, R.id.root, "method 'onRootClicked'");
      rootView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRootClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; it is cleared last.
      if (target == null)  {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.mUserLogoView = null;
      target.mUserNameView = null;
      target.mMessage = null;
      target.mNewMessagesCountView = null;

      rootView.setOnClickListener(null);
      rootView = null;

      this.target = null;
    }
  }
}
