/*
 * Wires the four views of the product list layout into the fragment's fields by resource id, and
 * clears those fields again later. bind only hands target, finder and source to InnerUnbinder,
 * whose constructor does every lookup at once. The returned Unbinder is the one handle that later
 * releases the views.
 */
package com.ralvevex.app1298.fragments.shop;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.views.BrandPlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

public class ProductListFragment$$ViewBinder<T extends ProductListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProductListFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails when the id is absent from source or the view has another type; the
      // quoted text names the field in that failure message.
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
      target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", BrandPlaceholderView.class);
      target.mSearchEdit = finder.findRequiredViewAsType(source, R.id.edit_search, "field 'mSearchEdit'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.mRefreshLayout = null;
      target.mRecycler = null;
      target.mPlaceholder = null;
      target.mSearchEdit = null;

      // Dropping the target makes any second unbind call throw at the check above.
      this.target = null;
    }
  }
}
