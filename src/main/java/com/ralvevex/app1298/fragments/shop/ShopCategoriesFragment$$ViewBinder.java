/*
 * Connects a ShopCategoriesFragment to its layout. Binding finds the swipe-refresh container, the
 * list and the empty placeholder by id and stores them in the fragment's fields; unbinding sets
 * those fields back to null. Each lookup is required, so a layout missing one of the ids fails at
 * bind time instead of leaving a null field.
 */
package com.ralvevex.app1298.fragments.shop;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.views.BrandPlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

public class ShopCategoriesFragment$$ViewBinder<T extends ShopCategoriesFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShopCategoriesFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
      target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", BrandPlaceholderView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // An unbinder serves one bind: a second unbind finds the target already cleared and throws
      // rather than doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRefreshLayout = null;
      target.mRecycler = null;
      target.mPlaceholder = null;

      this.target = null;
    }
  }
}
