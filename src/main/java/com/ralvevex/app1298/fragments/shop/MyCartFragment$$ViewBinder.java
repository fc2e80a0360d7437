/*
 * Binds MyCartFragment's views with Butter Knife. bind returns an InnerUnbinder whose constructor
 * looks up the cart RecyclerView and the continue button, and wires that button's clicks to
 * onContinueShoppingClicked; unbind reverses all of it.
 */
package com.ralvevex.app1298.fragments.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

public class MyCartFragment$$ViewBinder<T extends MyCartFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyCartFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the button so unbind can remove its click listener.
     */
    private View view2131689796;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.my_cart_recycler, "field 'mRecycler'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.continue_button, "method 'onContinueShoppingClicked'");
      view2131689796 = view;
      // The debouncing listener ignores further clicks until the current one has been handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onContinueShoppingClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, since the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecycler = null;

      view2131689796.setOnClickListener(null);
      view2131689796 = null;

      this.target = null;
    }
  }
}
