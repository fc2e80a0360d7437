/*
 * Binds the three text views of a BookingServiceSuggestionFragment by id. It also gives the yes
 * and no views debounced click listeners that call onYesClicked and onNoClicked. Each clickable
 * view is kept in a field so unbind can detach its listener. unbind nulls the fragment's view
 * fields and can run only once.
 */
package com.ralvevex.app1298.fragments.booking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

public class BookingServiceSuggestionFragment$$ViewBinder<T extends BookingServiceSuggestionFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BookingServiceSuggestionFragment> implements Unbinder {
    protected T target;

    private View view2131689731;

    private View view2131689732;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mServiceNameView = finder.findRequiredViewAsType(source, R.id.service_name, "field 'mServiceNameView'", TextView.class);
      target.mDurationView = finder.findRequiredViewAsType(source, R.id.duration, "field 'mDurationView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
      // findRequiredView throws if the layout lacks this id. A debounced listener drops a second
      // tap that follows too closely, so one quick double tap cannot answer two suggestions.
      view2131689731 = finder.findRequiredView(source, R.id.button_yes, "method 'onYesClicked'");
      view2131689731.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onYesClicked();
        }
      });
      view2131689732 = finder.findRequiredView(source, R.id.button_no, "method 'onNoClicked'");
      view2131689732.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onNoClicked();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Throws on a second call, because target was set to null the first time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mServiceNameView = null;
      target.mDurationView = null;
      target.mPriceView = null;

      // Listeners are detached before the references are dropped, so the views no longer call back
      // into the fragment after unbinding.
      view2131689731.setOnClickListener(null);
      view2131689731 = null;
      view2131689732.setOnClickListener(null);
      view2131689732 = null;

      this.target = null;
    }
  }
}
