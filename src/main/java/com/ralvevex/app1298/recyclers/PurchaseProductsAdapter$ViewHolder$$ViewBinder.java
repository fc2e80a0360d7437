/*
 * Fills the checkout line holder's name, quantity and price TextViews from the row layout and
 * nulls them on unbind. The row has no click handling.
 */
package com.ralvevex.app1298.recyclers;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

public class PurchaseProductsAdapter$ViewHolder$$ViewBinder<T extends PurchaseProductsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PurchaseProductsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing or the view is not a TextView, so a layout change
      // fails at bind time rather than later.
      target.mNameView = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mNameView'", TextView.class);
      target.mQuantityView = finder.findRequiredViewAsType(source, R.id.quantity, "field 'mQuantityView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNameView = null;
      target.mQuantityView = null;
      target.mPriceView = null;

      // Clearing the target is what makes the check above reject later calls.
      this.target = null;
    }
  }
}
