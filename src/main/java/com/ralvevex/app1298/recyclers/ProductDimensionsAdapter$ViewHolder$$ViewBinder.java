/*
 * Wires a ProductDimensionsAdapter.ViewHolder to its row layout. bind returns an unbinder whose
 * constructor looks up the five annotated views in source and puts a click handler on the row
 * root. unbind reverses both steps. The unbinder keeps the target and the root view so that unbind
 * can null them, and the holder's view fields are usable only between these two calls.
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

public class ProductDimensionsAdapter$ViewHolder$$ViewBinder<T extends ProductDimensionsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProductDimensionsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    private View rootView;

    /**
     * Each required lookup throws if the id is missing or the view has the wrong type, and the
     * quoted text names the field in the error. The root backs no field but still needs its
     * listener removed later, so it is kept in rootView.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mRadioButton = finder.findRequiredViewAsType(source, R.id.radio_button, "field 'mRadioButton'", ImageView.class);
      target.mDimensionTitleView = finder.findRequiredViewAsType(source, R.id.dimension_title, "field 'mDimensionTitleView'", TextView.class);
      target.mDiscountView = finder.findRequiredViewAsType(source, R.id.discount, "field 'mDiscountView'", TextView.class);
      target.mDimensionPriceView = finder.findRequiredViewAsType(source, R.id.dimension_price, "field 'mDimensionPriceView'", TextView.class);
      target.mOldDimensionPrice = finder.findRequiredViewAsType(source, R.id.old_dimension_price, "field 'mOldDimensionPrice'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.root, "method 'onDimensionClicked'");
      rootView = view;
      // Repeated quick taps are debounced before onDimensionClicked runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDimensionClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already nulled and throws, so each unbinder can be used once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRadioButton = null;
      target.mDimensionTitleView = null;
      target.mDiscountView = null;
      target.mDimensionPriceView = null;
      target.mOldDimensionPrice = null;

      rootView.setOnClickListener(null);
      rootView = null;

      this.target = null;
    }
  }
}
