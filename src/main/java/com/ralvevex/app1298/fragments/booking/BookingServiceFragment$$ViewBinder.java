/*
 * Connects a BookingServiceFragment to its inflated layout. bind reads Resources and the Theme
 * from the finder's context and passes them to InnerUnbinder. Its constructor sets five view
 * fields, attaches debounced click listeners that call the fragment's two tab handlers, and
 * resolves the disabled colour. unbind undoes the view and listener wiring and may run only once
 * per binding.
 */
package com.ralvevex.app1298.fragments.booking;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

/**
 * Binds the fragment's tab images, lists and tab clicks, and one colour.
 */
public class BookingServiceFragment$$ViewBinder<T extends BookingServiceFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The theme is taken along with the resources because Utils.getColor resolves the colour
    // against a theme.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends BookingServiceFragment> implements Unbinder {
    protected T target;

    /**
     * The two buttons are not fields of the fragment, so they are kept here to let unbind detach
     * their listeners.
     */
    private View chooseStaffButton;
    private View scheduleButton;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
      this.target = target;

      View view;
      // A view that is absent or of another type makes binding fail, and the quoted text names the
      // field in the error.
      target.mChooseStaffTabPicture = finder.findRequiredViewAsType(source, R.id.choose_staff, "field 'mChooseStaffTabPicture'", ImageView.class);
      target.mServiceTabPicture = finder.findRequiredViewAsType(source, R.id.service, "field 'mServiceTabPicture'", ImageView.class);
      target.mScheduleTabPicture = finder.findRequiredViewAsType(source, R.id.schedule, "field 'mScheduleTabPicture'", ImageView.class);
      target.mCategoriesList = finder.findRequiredViewAsType(source, R.id.categories_list, "field 'mCategoriesList'", ListView.class);
      target.mPickedServicesRecycler = finder.findRequiredViewAsType(source, R.id.picked_services_recycler, "field 'mPickedServicesRecycler'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.choose_staff_button, "method 'onStaffTabClicked'");
      chooseStaffButton = view;
      // The debouncing listener drops a second click that arrives before the first has been
      // handled, so a tab handler is not run twice by a double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onStaffTabClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.schedule_button, "method 'onScheduleTabClicked'");
      scheduleButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onScheduleTabClicked();
        }
      });
      // The colour is a plain int, so unbind has nothing to clear for it.
      target.mDisabledColor = Utils.getColor(res, theme, R.color.image_placeholder);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of touching freed
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mChooseStaffTabPicture = null;
      target.mServiceTabPicture = null;
      target.mScheduleTabPicture = null;
      target.mCategoriesList = null;
      target.mPickedServicesRecycler = null;

      // Removing the listeners stops the buttons from keeping the fragment reachable through the
      // anonymous listener classes.
      chooseStaffButton.setOnClickListener(null);
      chooseStaffButton = null;
      scheduleButton.setOnClickListener(null);
      scheduleButton = null;

      // Clearing the target marks this binding as used up.
      this.target = null;
    }
  }
}
