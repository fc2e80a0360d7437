/*
 * Sets the day cell holder's text field from the source's day id and clears it on unbind; unbind
 * throws if the bindings were already cleared.
 */
package com.ralvevex.app1298.recyclers;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

/**
 * Looks up the day cell's text.
 */
public class DayAdapter$ViewHolder$$ViewBinder<T extends DayAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DayAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The lookup fails if day_item lacks the day id; the quoted text names the field in that
      // error.
      target.mDayView = finder.findRequiredViewAsType(source, R.id.day, "field 'mDayView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mDayView = null;

      this.target = null;
    }
  }
}
