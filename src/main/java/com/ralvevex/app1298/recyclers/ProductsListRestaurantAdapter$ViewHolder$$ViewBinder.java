/*
 * Connects the views of one restaurant product row to its holder. The constructor uses the finder
 * to look up each view by id inside source and writes it into the holder's fields. It also
 * attaches a long-click listener to the root and debounced click listeners to the photo,
 * add-to-cart and "view more" views, and each listener forwards to a holder method. unbind
 * reverses all of this, and it works only once per instance.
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

public class ProductsListRestaurantAdapter$ViewHolder$$ViewBinder<T extends ProductsListRestaurantAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The constructor of the returned unbinder does all the binding, so the caller only needs to
    // keep the result if it wants to call unbind later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProductsListRestaurantAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * The views that carry listeners are kept separately from the holder fields, so unbind can
     * still detach their listeners after it has nulled the holder fields.
     */
    private View rootView;

    private View photoView;

    private View addToCartButtonView;

    private View viewMoreView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is absent from source, and the description string only
      // feeds that error message.
      view = finder.findRequiredView(source, R.id.root, "field 'mRoot' and method 'onRootLongClicked'");
      target.mRoot = view;
      rootView = view;
      view.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View p0) {
          // The returned boolean tells Android whether the long click was consumed, and
          // onRootLongClicked always returns true.
          return target.onRootLongClicked();
        }
      });
      target.mProductName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
      target.mProductDescription = finder.findRequiredViewAsType(source, R.id.product_description, "field 'mProductDescription'", TextView.class);
      view = finder.findRequiredView(source, R.id.product_photo, "field 'mProductPhotoView' and method 'onProductPhotoClicked'");
      target.mProductPhotoView = finder.castView(view, R.id.product_photo, "field 'mProductPhotoView'");
      photoView = view;
      // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
      // still being handled, so rapid double taps call the holder once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onProductPhotoClicked();
        }
      });
      target.mOutOfStockHolder = finder.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
      view = finder.findRequiredView(source, R.id.add_to_cart, "field 'mAddToCartView' and method 'onAddToCartClicked'");
      target.mAddToCartView = view;
      addToCartButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAddToCartClicked();
        }
      });
      target.mAddToCartLabel = finder.findRequiredViewAsType(source, R.id.add_to_cart_label, "field 'mAddToCartLabel'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
      target.mOldPriceView = finder.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPriceView'", TextView.class);
      // This view is bound only for its click, so no holder field receives it and viewMoreView is
      // its sole reference.
      view = finder.findRequiredView(source, R.id.view_more_info, "method 'onViewMoreClicked'");
      viewMoreView = view;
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
      // target is nulled at the end of this method, so a second unbind call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRoot = null;
      target.mProductName = null;
      target.mProductDescription = null;
      target.mProductPhotoView = null;
      target.mOutOfStockHolder = null;
      target.mAddToCartView = null;
      target.mAddToCartLabel = null;
      target.mPriceView = null;
      target.mOldPriceView = null;

      // Listeners are detached so these views stop calling into the holder once it has been
      // unbound.
      rootView.setOnLongClickListener(null);
      rootView = null;
      photoView.setOnClickListener(null);
      photoView = null;
      addToCartButtonView.setOnClickListener(null);
      addToCartButtonView = null;
      viewMoreView.setOnClickListener(null);
      viewMoreView = null;

      this.target = null;
    }
  }
}
