/*
 * Connects a fashion product row's views to its ProductsListFashionAdapter.ViewHolder and later
 * disconnects them. bind creates an InnerUnbinder. Its constructor looks up each required view in
 * source, stores it on the holder and routes taps and long presses on the root to the holder's
 * handlers. unbind reverses all of this, and it can run only once.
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

public class ProductsListFashionAdapter$ViewHolder$$ViewBinder<T extends ProductsListFashionAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProductsListFashionAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can still detach both listeners from the root after the holder's own mRoot
     * field has been cleared.
     */
    private View rootView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is absent from the layout. Its description string names
      // the field and both handlers that depend on this view, for that error message.
      view = finder.findRequiredView(source, R.id.product_root, "field 'mRoot', method 'onProductClicked', and method 'onProductLongClicked'");
      target.mRoot = view;
      rootView = view;
      // The debouncing listener filters out rapid repeat clicks, so quick double taps on the row
      // do not reach onProductClicked several times.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onProductClicked();
        }
      });
      view.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View p0) {
          return target.onProductLongClicked();
        }
      });
      target.mProductPhotoView = finder.findRequiredViewAsType(source, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
      target.mOutOfStockHolder = finder.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mTitleView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
      target.mOldPrice = finder.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPrice'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of this method, so a second unbind throws here instead of
      // touching views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRoot = null;
      target.mProductPhotoView = null;
      target.mOutOfStockHolder = null;
      target.mTitleView = null;
      target.mPriceView = null;
      target.mOldPrice = null;

      rootView.setOnClickListener(null);
      rootView.setOnLongClickListener(null);
      rootView = null;

      this.target = null;
    }
  }
}
