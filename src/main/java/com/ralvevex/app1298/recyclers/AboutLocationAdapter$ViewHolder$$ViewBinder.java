/*
 * On bind, stores the required address text view in the holder. It also puts a debouncing click
 * listener on the required location view that calls the holder's onLocationClicked. Unbind clears
 * the text field, removes that listener and forgets both references. Both ids must exist in the
 * item layout or binding fails.
 */
package com.ralvevex.app1298.recyclers;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

/**
 * Wires the holder's address text and its click handler.
 */
public class AboutLocationAdapter$ViewHolder$$ViewBinder<T extends AboutLocationAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AboutLocationAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener installed on it.
     */
    private View locationView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mLocationText = finder.findRequiredViewAsType(source, R.id.location_text, "field 'mLocationText'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.location, "method 'onLocationClicked'");
      locationView = view;
      // The debouncing listener ignores a tap that arrives before the previous one is re-enabled,
      // so a quick double tap reports the location once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLocationClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null)  {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.mLocationText = null;

      // Removing the listener drops the view's reference to the holder, which the anonymous
      // listener captures.
      locationView.setOnClickListener(null);
      locationView = null;

      this.target = null;
    }
  }
}
