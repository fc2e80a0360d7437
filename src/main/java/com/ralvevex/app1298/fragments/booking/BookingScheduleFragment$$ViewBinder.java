/*
 * Binds the three tab images and the staff and service buttons of a BookingScheduleFragment's
 * layout to the fragment, and undoes that on unbind. The constructor looks up each view in the
 * source and fails if a required one is absent. It also wires each button's click to the matching
 * fragment method. unbind clears every reference it set, and a second call throws.
 */
package com.ralvevex.app1298.fragments.booking;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

public class BookingScheduleFragment$$ViewBinder<T extends BookingScheduleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BookingScheduleFragment> implements Unbinder {
    protected T target;

    /**
     * The button views are kept so unbind can detach their listeners, since the fragment itself
     * holds no field for them.
     */
    private View chooseStaffButton;
    private View serviceButton;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing or the view is not an ImageView, and the quoted
      // text names the field in that error message.
      target.mChooseStaffTabPicture = finder.findRequiredViewAsType(source, R.id.choose_staff, "field 'mChooseStaffTabPicture'", ImageView.class);
      target.mServiceTabPicture = finder.findRequiredViewAsType(source, R.id.service, "field 'mServiceTabPicture'", ImageView.class);
      target.mScheduleTabPicture = finder.findRequiredViewAsType(source, R.id.schedule, "field 'mScheduleTabPicture'", ImageView.class);
      View view;
      view = finder.findRequiredView(source, R.id.choose_staff_button, "method 'onStaffTabClicked'");
      chooseStaffButton = view;
      // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
      // tap reaches onStaffTabClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onStaffTabClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.service_button, "method 'onServiceTabClicked'");
      serviceButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onServiceTabClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks bindings already cleared, so calling unbind twice throws; the fragment
      // nulls its Unbinder after one call to avoid this.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mChooseStaffTabPicture = null;
      target.mServiceTabPicture = null;
      target.mScheduleTabPicture = null;

      // Removing the listeners stops the views from keeping the anonymous listeners, and through
      // them the fragment, reachable.
      chooseStaffButton.setOnClickListener(null);
      chooseStaffButton = null;
      serviceButton.setOnClickListener(null);
      serviceButton = null;

      this.target = null;
    }
  }
}
