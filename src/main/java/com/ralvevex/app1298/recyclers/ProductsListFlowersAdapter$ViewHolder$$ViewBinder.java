/*
 * Connects a flower product row's views to ProductsListFlowersAdapter.ViewHolder and later
 * disconnects them. The constructor finds each required view in source, assigns it to the holder
 * and wires four listeners. These are a long press on the root, plus taps on the photo, the
 * add-to-cart button and the view-more link, each forwarded to the matching holder method. unbind
 * nulls the holder fields, detaches those listeners and then drops the target, so it can run only
 * once.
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

public class ProductsListFlowersAdapter$ViewHolder$$ViewBinder<T extends ProductsListFlowersAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProductsListFlowersAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * This field and the three below keep the views that received listeners, so unbind can still
     * detach them after the holder's fields are nulled.
     */
    private View rootView;

    private View productPhotoView;

    private View addToCartView;

    private View viewMoreInfoView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Only a long-click listener goes on the root; ordinary taps are handled by the photo,
      // add-to-cart and view-more views instead.
      view = finder.findRequiredView(source, R.id.root, "field 'mRoot' and method 'onProductLongClicked'");
      target.mRoot = view;
      rootView = view;
      view.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View p0) {
          return target.onProductLongClicked();
        }
      });
      target.mProductName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
      view = finder.findRequiredView(source, R.id.product_photo, "field 'mProductPhotoView' and method 'onProductPhotoClicked'");
      // castView converts the found View to the field's declared type: ImageView here, and
      // TextView for the two later buttons. A layout whose view has another type fails here, with
      // the given description.
      target.mProductPhotoView = finder.castView(view, R.id.product_photo, "field 'mProductPhotoView'");
      productPhotoView = view;
      // The debounced listener filters rapid repeat taps on the photo, as do the ones on
      // add-to-cart and view-more below.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onProductPhotoClicked();
        }
      });
      target.mOutOfStockHolder = finder.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
      view = finder.findRequiredView(source, R.id.add_to_cart, "field 'mAddToCartView' and method 'onAddToCartClicked'");
      target.mAddToCartView = finder.castView(view, R.id.add_to_cart, "field 'mAddToCartView'");
      addToCartView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAddToCartClicked();
        }
      });
      target.mPriceLabel = finder.findRequiredViewAsType(source, R.id.price_label, "field 'mPriceLabel'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
      target.mOldPriceView = finder.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPriceView'", TextView.class);
      view = finder.findRequiredView(source, R.id.view_more_info, "field 'mViewMoreInfoView' and method 'onViewMoreClicked'");
      target.mViewMoreInfoView = finder.castView(view, R.id.view_more_info, "field 'mViewMoreInfoView'");
      viewMoreInfoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewMoreClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRoot = null;
      target.mProductName = null;
      target.mProductPhotoView = null;
      target.mOutOfStockHolder = null;
      target.mAddToCartView = null;
      target.mPriceLabel = null;
      target.mPriceView = null;
      target.mOldPriceView = null;
      target.mViewMoreInfoView = null;

      // Each listener is removed from the view it was set on before the reference is dropped. The
      // root had only a long-click listener; the other three had click listeners.
      rootView.setOnLongClickListener(null);
      rootView = null;
      productPhotoView.setOnClickListener(null);
      productPhotoView = null;
      addToCartView.setOnClickListener(null);
      addToCartView = null;
      viewMoreInfoView.setOnClickListener(null);
      viewMoreInfoView = null;

      this.target = null;
    }
  }
}
