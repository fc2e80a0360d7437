/*
 * Fills a chat message holder's three view fields by looking each id up in the given source and
 * casting it, and clears them again on unbind. The unbinder keeps the target so that unbind can
 * null its fields; after that the target is null, so a second unbind throws.
 */
package com.ralvevex.app1298.recyclers;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the avatar, text and date of a message row.
 */
public class ChatRoomAdapter$ViewHolder$$ViewBinder<T extends ChatRoomAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChatRoomAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails if the inflated layout lacks the id, so both message layouts must hold
      // all three ids; the quoted text names the field in that error.
      target.mUserLogoView = finder.findRequiredViewAsType(source, R.id.user_logo, "field 'mUserLogoView'", CircleImageView.class);
      target.mMessageView = finder.findRequiredViewAsType(source, R.id.message_body, "field 'mMessageView'", TextView.class);
      target.mDateView = finder.findRequiredViewAsType(source, R.id.date, "field 'mDateView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null)  {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.mUserLogoView = null;
      target.mMessageView = null;
      target.mDateView = null;

      this.target = null;
    }
  }
}
