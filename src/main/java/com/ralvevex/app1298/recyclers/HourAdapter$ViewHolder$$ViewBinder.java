/*
 * Fills the hour holder's text view from the row layout on bind and nulls it again on unbind.
 */
package com.ralvevex.app1298.recyclers;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

/**
 * Looks up the hour button's text.
 */
public class HourAdapter$ViewHolder$$ViewBinder<T extends HourAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HourAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Throws if the row has no hour view or that view is not a TextView.
      target.mHourView = finder.findRequiredViewAsType(source, R.id.hour, "field 'mHourView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mHourView = null;

      // Dropping the target is what marks the bindings as cleared for the check above.
      this.target = null;
    }
  }
}
