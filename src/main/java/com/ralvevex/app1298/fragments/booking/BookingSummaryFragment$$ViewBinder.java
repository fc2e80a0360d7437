/*
 * Binds the booking summary fragment's views and click handlers and later releases them. bind
 * creates an InnerUnbinder, whose constructor finds each view in the source through the Finder and
 * stores it in a field of the fragment. The constructor also attaches click listeners: the confirm
 * button calls onConfirmClicked, and the staff, services and date sections call onButtonClicked
 * with the clicked view. unbind reverses all of this and must be called at most once per binding.
 */
package com.ralvevex.app1298.fragments.booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.views.ProgressButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class BookingSummaryFragment$$ViewBinder<T extends com.ralvevex.app1298.fragments.booking.BookingSummaryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups and listener wiring happen in the InnerUnbinder constructor, so the returned
    // object is the only handle that can later clear them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.ralvevex.app1298.fragments.booking.BookingSummaryFragment> implements Unbinder {
    /**
     * Held until unbind sets it to null; a null target is how unbind tells that this binding was
     * already cleared.
     */
    protected T target;

    /**
     * The four view fields keep the click targets only so that unbind can detach their listeners.
     */
    private View view2131689733;

    private View view2131689736;

    private View view2131689739;

    private View view2131689741;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails if the view is absent or has another type; the quoted text
      // names the field in that failure's message.
      target.mStaffPic = finder.findRequiredViewAsType(source, R.id.staff_pic, "field 'mStaffPic'", CircleImageView.class);
      target.mStaffName = finder.findRequiredViewAsType(source, R.id.staff_name, "field 'mStaffName'", TextView.class);
      target.mServiceTagsRecycler = finder.findRequiredViewAsType(source, R.id.service_tags_recycler, "field 'mServiceTagsRecycler'", RecyclerView.class);
      target.mTotalTimeView = finder.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTimeView'", TextView.class);
      target.mTotalPriceView = finder.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceView'", TextView.class);
      target.mDateView = finder.findRequiredViewAsType(source, R.id.date_and_time, "field 'mDateView'", TextView.class);
      // The confirm button is fetched as a plain View and then cast, because the same view is both
      // a bound field and a click target whose reference is kept below.
      view = finder.findRequiredView(source, R.id.confirm_booking_button, "field 'mConfirmButton' and method 'onConfirmClicked'");
      target.mConfirmButton = (ProgressButton) finder.castView(view, R.id.confirm_booking_button, "field 'mConfirmButton'");
      view2131689741 = view;
      // The debouncing listener filters out repeat clicks that arrive in quick succession, so one
      // tap sends one booking request.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onConfirmClicked();
        }
      });
      // All three sections share onButtonClicked; passing the clicked view lets the fragment
      // choose the action by its id.
      view = finder.findRequiredView(source, R.id.staff_section, "method 'onButtonClicked'");
      view2131689733 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onButtonClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.services_section, "method 'onButtonClicked'");
      view2131689736 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onButtonClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.date_section, "method 'onButtonClicked'");
      view2131689739 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onButtonClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same binding throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fragment's fields drops its references to the views.
      target.mStaffPic = null;
      target.mStaffName = null;
      target.mServiceTagsRecycler = null;
      target.mTotalTimeView = null;
      target.mTotalPriceView = null;
      target.mDateView = null;
      target.mConfirmButton = null;

      // Each listener is removed before its reference is dropped, so the anonymous listener no
      // longer holds the fragment through the view.
      view2131689741.setOnClickListener(null);
      view2131689741 = null;
      view2131689733.setOnClickListener(null);
      view2131689733 = null;
      view2131689736.setOnClickListener(null);
      view2131689736 = null;
      view2131689739.setOnClickListener(null);
      view2131689739 = null;

      // Setting target to null marks this binding as cleared for the check at the top of unbind.
      this.target = null;
    }
  }
}
