/*
 * Connects a BookingServiceItemsFragment to its inflated layout. The InnerUnbinder constructor
 * looks up the title text and the services recycler by id and stores them in the fragment's
 * fields. It also gives the back view a debounced click listener that calls
 * onBackToCategoriesClicked. unbind reverses each step.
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

public class BookingServiceItemsFragment$$ViewBinder<T extends BookingServiceItemsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BookingServiceItemsFragment> implements Unbinder {
    protected T target;

    private View view2131689725;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mCategoryTitle = finder.findRequiredViewAsType(source, R.id.category_title, "field 'mCategoryTitle'", TextView.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.services_recycler, "field 'mRecycler'", RecyclerView.class);
      // The view is kept in a field only so unbind can detach its listener later. findRequiredView
      // throws if the layout lacks the id.
      view2131689725 = finder.findRequiredView(source, R.id.back_to_categories, "method 'onBackToCategoriesClicked'");
      view2131689725.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackToCategoriesClicked();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCategoryTitle = null;
      target.mRecycler = null;

      view2131689725.setOnClickListener(null);
      view2131689725 = null;

      this.target = null;
    }
  }
}
