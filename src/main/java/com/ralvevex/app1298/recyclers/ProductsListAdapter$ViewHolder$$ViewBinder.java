/*
 * Connects a ProductsListAdapter.ViewHolder to its product row. The unbinder's constructor fills
 * the nine annotated view fields from source and attaches click and long-click handlers to the
 * photo, the add-to-cart button and the description container. unbind detaches them again. Each of
 * the three views has its own click method, but all of them send a long press to
 * onDescriptionLongClicked. The three views are also held privately because unbind needs them to
 * clear listeners, and the description container has no field on the target.
 */
package com.ralvevex.app1298.recyclers;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

public class ProductsListAdapter$ViewHolder$$ViewBinder<T extends ProductsListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProductsListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    private View productPhotoView;

    private View addToCartButtonView;

    private View descriptionContainerView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mAddIcon = finder.findRequiredViewAsType(source, R.id.add_icon, "field 'mAddIcon'", ImageView.class);
      target.mAddText = finder.findRequiredViewAsType(source, R.id.add_text, "field 'mAddText'", TextView.class);
      View view;
      // findRequiredView followed by castView keeps the raw view for setting listeners and also
      // assigns it to the typed field. A missing id or wrong type throws, and the quoted text
      // names the field and methods in the error.
      view = finder.findRequiredView(source, R.id.product_photo, "field 'mProductPhotoView', method 'onProductPhotoClicked', and method 'onDescriptionLongClicked'");
      target.mProductPhotoView = finder.castView(view, R.id.product_photo, "field 'mProductPhotoView'");
      productPhotoView = view;
      // Debouncing drops a rapid second tap before it reaches the holder.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onProductPhotoClicked();
        }
      });
      view.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View p0) {
          // The holder's return value decides whether the long press is consumed. The holder
          // returns true, so no click follows a handled long press.
          return target.onDescriptionLongClicked();
        }
      });
      target.mOutOfStockHolder = finder.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mTitleView'", TextView.class);
      target.mQuantityView = finder.findRequiredViewAsType(source, R.id.quantity, "field 'mQuantityView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
      target.mOldPrice = finder.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPrice'", TextView.class);
      view = finder.findRequiredView(source, R.id.add_to_cart_button, "field 'mButtonView', method 'onAddToCartClicked', and method 'onDescriptionLongClicked'");
      target.mButtonView = finder.castView(view, R.id.add_to_cart_button, "field 'mButtonView'");
      addToCartButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAddToCartClicked();
        }
      });
      view.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View p0) {
          return target.onDescriptionLongClicked();
        }
      });
      // This container feeds only listeners and no field, so only this local reference keeps it
      // reachable for unbind.
      view = finder.findRequiredView(source, R.id.description_container, "method 'onDescriptionClicked' and method 'onDescriptionLongClicked'");
      descriptionContainerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDescriptionClicked();
        }
      });
      view.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View p0) {
          return target.onDescriptionLongClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because target is null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mAddIcon = null;
      target.mAddText = null;
      target.mProductPhotoView = null;
      target.mOutOfStockHolder = null;
      target.mTitleView = null;
      target.mQuantityView = null;
      target.mPriceView = null;
      target.mOldPrice = null;
      target.mButtonView = null;

      // Listeners are removed before the references are dropped, so these views no longer call
      // back into a released holder.
      productPhotoView.setOnClickListener(null);
      productPhotoView.setOnLongClickListener(null);
      productPhotoView = null;

      addToCartButtonView.setOnClickListener(null);
      addToCartButtonView.setOnLongClickListener(null);
      addToCartButtonView = null;

      descriptionContainerView.setOnClickListener(null);
      descriptionContainerView.setOnLongClickListener(null);
      descriptionContainerView = null;

      this.target = null;
    }
  }
}
