/*
 * Binds a purchase row: it looks up the row's four text views, reads the purchase status labels
 * from the string-array resource, and sends taps on the row root to onPurchaseClicked. unbind
 * clears the view fields and the root's click listener but leaves the status array in place.
 */
package com.ralvevex.app1298.recyclers;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

public class MyPurchasesAdapter$ViewHolder$$ViewBinder<T extends MyPurchasesAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The resources come from the source's context and are needed only for the status array.
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<T>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends MyPurchasesAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Held so that unbind can remove the click listener set below.
     */
    private View purchaseRootView;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res) {
      this.target = target;

      View view;
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
      target.mDateView = finder.findRequiredViewAsType(source, R.id.date, "field 'mDateView'", TextView.class);
      target.mStatusView = finder.findRequiredViewAsType(source, R.id.status, "field 'mStatusView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
      view = finder.findRequiredView(source, R.id.purchase_root, "method 'onPurchaseClicked'");
      purchaseRootView = view;
      // A debouncing listener: a tap that arrives before the previous one has been handled is
      // dropped.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPurchaseClicked();
        }
      });
      target.mStatuses = res.getStringArray(R.array.PURCHASE_STATUSES);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitleView = null;
      target.mDateView = null;
      target.mStatusView = null;
      target.mPriceView = null;

      purchaseRootView.setOnClickListener(null);
      purchaseRootView = null;

      this.target = null;
    }
  }
}
