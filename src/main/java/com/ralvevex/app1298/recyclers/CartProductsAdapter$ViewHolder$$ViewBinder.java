/*
 * Binds a cart row holder. Four required views (photo, name, quantity and price) go into its
 * fields. The remove button's clicks call onRemoveClicked and the row root's clicks call
 * onProductClicked, both through debouncing listeners. Unbind nulls the four fields, detaches both
 * listeners and forgets both clicked views, and a second unbind throws.
 */
package com.ralvevex.app1298.recyclers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

public class CartProductsAdapter$ViewHolder$$ViewBinder<T extends CartProductsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CartProductsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * The two clicked views are kept only so unbind can detach their listeners.
     */
    private View removeButtonView;

    private View cartProductRootView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mPhotoView = finder.findRequiredViewAsType(source, R.id.product_photo, "field 'mPhotoView'", ImageView.class);
      target.mNameView = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mNameView'", TextView.class);
      target.mQuantityView = finder.findRequiredViewAsType(source, R.id.quantity, "field 'mQuantityView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
      // The local view is reused for both clickable views; each is saved in its own field before
      // the next lookup overwrites it.
      view = finder.findRequiredView(source, R.id.remove_button, "method 'onRemoveClicked'");
      removeButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRemoveClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.cart_product_root, "method 'onProductClicked'");
      cartProductRootView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onProductClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPhotoView = null;
      target.mNameView = null;
      target.mQuantityView = null;
      target.mPriceView = null;

      // Clearing the listeners lets both views drop their references to the holder.
      removeButtonView.setOnClickListener(null);
      removeButtonView = null;

      cartProductRootView.setOnClickListener(null);
      cartProductRootView = null;

      this.target = null;
    }
  }
}
