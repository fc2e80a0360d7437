/*
 * Binds HourPickerFragment's views and click handler through ButterKnife's Finder, and undoes that
 * binding later. bind creates an InnerUnbinder, and its constructor looks up the date label, the
 * hour recycler and the progress bar as required views. It also wires the back_to_month view to
 * onBackToMonthClicked through a debouncing listener. unbind nulls those fields and detaches the
 * listener, and it can run only once per binding.
 */
package com.ralvevex.app1298.fragments.booking.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class HourPickerFragment$$ViewBinder<T extends HourPickerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target so unbind can clear its fields; a null target marks the binding as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends HourPickerFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the back_to_month view so unbind can remove its click listener.
     */
    private View view2131689789;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mPickedDateView = finder.findRequiredViewAsType(source, R.id.picked_date, "field 'mPickedDateView'", TextView.class);
      target.mCurrentDayHoursRecycler = finder.findRequiredViewAsType(source, R.id.hour_picker_recycler, "field 'mCurrentDayHoursRecycler'", RecyclerView.class);
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressView.class);
      view = finder.findRequiredView(source, R.id.back_to_month, "method 'onBackToMonthClicked'");
      view2131689789 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackToMonthClicked();
        }
      });
    }

    @Override
    public void unbind() {
      // A second call fails here because the first call set target to null at its end.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPickedDateView = null;
      target.mCurrentDayHoursRecycler = null;
      target.mProgressBar = null;

      view2131689789.setOnClickListener(null);
      view2131689789 = null;

      this.target = null;
    }
  }
}
