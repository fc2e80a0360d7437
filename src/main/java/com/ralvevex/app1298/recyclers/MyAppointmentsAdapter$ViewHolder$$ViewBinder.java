/*
 * Fills the date, hour/weekday, title and decline-button fields of
 * MyAppointmentsAdapter.ViewHolder by view id and copies the app name string into it. Unbind nulls
 * only the view fields.
 */
package com.ralvevex.app1298.recyclers;

import android.content.res.Resources;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

public class MyAppointmentsAdapter$ViewHolder$$ViewBinder<T extends MyAppointmentsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Resources are read from the source's context so the app name string can be resolved during
    // binding.
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<T>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends MyAppointmentsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res) {
      this.target = target;

      target.mDateView = finder.findRequiredViewAsType(source, R.id.date, "field 'mDateView'", TextView.class);
      target.mHourDayWeekView = finder.findRequiredViewAsType(source, R.id.hour_dayweek, "field 'mHourDayWeekView'", TextView.class);
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
      target.mDeclineButton = finder.findRequiredViewAsType(source, R.id.decline_button, "field 'mDeclineButton'", TextView.class);
      // Copied once at bind time; unbind leaves it in place because it is a string, not a view.
      target.mAppName = res.getString(R.string.app_name);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here because the first one cleared the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mDateView = null;
      target.mHourDayWeekView = null;
      target.mTitleView = null;
      target.mDeclineButton = null;

      this.target = null;
    }
  }
}
