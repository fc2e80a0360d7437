/*
 * Fills a BookingServiceItemsAdapter.ViewHolder with five views from its row layout and three
 * label strings. The labels come from the resources of the finder's context. bind resolves
 * Resources before building the unbinder, so the constructor can set the string fields together
 * with the view lookups. unbind clears only the view fields and the target, and a second call
 * throws.
 */
package com.ralvevex.app1298.recyclers;

import android.content.Context;
import android.content.res.Resources;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

public class BookingServiceItemsAdapter$ViewHolder$$ViewBinder<T extends BookingServiceItemsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The context is taken from the source so the labels resolve in that view's configuration.
    Context context = finder.getContext(source);
    Resources res = context.getResources();

    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends BookingServiceItemsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      target.mRoot = finder.findRequiredViewAsType(source, R.id.service_item_root, "field 'mRoot'", LinearLayout.class);
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.service_item_title, "field 'mTitleView'", TextView.class);
      target.mDurationView = finder.findRequiredViewAsType(source, R.id.duration, "field 'mDurationView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
      target.mAddButton = finder.findRequiredViewAsType(source, R.id.add_button, "field 'mAddButton'", TextView.class);
      // Each label is read once per holder at binding time, not on every row bind.
      target.mDurationLabel = res.getString(R.string.DURATION);
      target.mWaitingLabel = res.getString(R.string.WAITING);
      target.mGroupServiceLabel = res.getString(R.string.GROUP_SERVICE);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; it is cleared last.
      if (target == null)  {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.mRoot = null;
      target.mTitleView = null;
      target.mDurationView = null;
      target.mPriceView = null;
      target.mAddButton = null;

      this.target = null;
    }
  }
}
