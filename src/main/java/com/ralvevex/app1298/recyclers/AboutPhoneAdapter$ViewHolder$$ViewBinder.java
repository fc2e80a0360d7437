/*
 * Binds an AboutPhoneAdapter.ViewHolder to its row: the phone text view goes into the holder's
 * mPhoneText field, and clicks on the phone view call onPhoneClicked. The unbinder keeps the
 * holder and the clicked view so that unbind can undo both.
 */
package com.ralvevex.app1298.recyclers;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

public class AboutPhoneAdapter$ViewHolder$$ViewBinder<T extends AboutPhoneAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AboutPhoneAdapter.ViewHolder> implements Unbinder {
    protected T target;

    private View phoneView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // A missing view fails here, and the error names the field it was meant for.
      target.mPhoneText = finder.findRequiredViewAsType(source, R.id.phone_text, "field 'mPhoneText'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.phone, "method 'onPhoneClicked'");
      phoneView = view;
      // The debouncing listener drops rapid repeat clicks, so one tap reports a number once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPhoneClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, because unbind clears it as its last step.
      if (target == null)  {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.mPhoneText = null;

      phoneView.setOnClickListener(null);
      phoneView = null;

      this.target = null;
    }
  }
}
