/*
 * Fills the five view fields of SubProductsAdapter.ViewHolder from a sub-product row and sets them
 * to null on unbind. bind hands the work to InnerUnbinder, whose constructor does the lookups and
 * keeps the target so that unbind can clear it. No listeners are set here, because the holder sets
 * the counter's listener on each bind.
 */
package com.ralvevex.app1298.recyclers;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.views.IntCounterVerticalView;

public class SubProductsAdapter$ViewHolder$$ViewBinder<T extends SubProductsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SubProductsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mPhotoView = finder.findRequiredViewAsType(source, R.id.sub_product_photo, "field 'mPhotoView'", ImageView.class);
      target.mNameView = finder.findRequiredViewAsType(source, R.id.sub_product_name, "field 'mNameView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.sub_product_price, "field 'mPriceView'", TextView.class);
      target.mQuantityView = finder.findRequiredViewAsType(source, R.id.sub_product_quantity, "field 'mQuantityView'", TextView.class);
      // Each lookup throws when its id is missing or the view is not of the given class, so the
      // counter in the layout must be an IntCounterVerticalView.
      target.mCounterView = finder.findRequiredViewAsType(source, R.id.sub_product_counter, "field 'mCounterView'", IntCounterVerticalView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws, because target is set to null at the end of the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPhotoView = null;
      target.mNameView = null;
      target.mPriceView = null;
      target.mQuantityView = null;
      target.mCounterView = null;

      this.target = null;
    }
  }
}
