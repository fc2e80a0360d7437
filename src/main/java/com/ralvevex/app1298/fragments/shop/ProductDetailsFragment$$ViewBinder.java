/*
 * Connects the product details fragment to its inflated layout. bind hands everything to an
 * InnerUnbinder, whose constructor finds each view by id in source and stores it in the matching
 * field of the fragment. It also attaches click listeners that forward to the fragment's
 * wish-list, chat and share handlers. Calling unbind on the returned object clears those fields
 * and listeners, and it may be called only once.
 */
package com.ralvevex.app1298.fragments.shop;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.views.CircleIndicator;

public class ProductDetailsFragment$$ViewBinder<T extends ProductDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen in the constructor, so a missing view fails here. The returned Unbinder
    // is the only handle that can undo the binding.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the fragment so unbind can clear its fields. A null target marks a binder that has
   * already been unbound.
   */
  protected static class InnerUnbinder<T extends ProductDetailsFragment> implements Unbinder {
    protected T target;

    /**
     * The three clickable views are also kept here because unbind nulls the fragment's fields
     * before it detaches the listeners, and it needs these references to reach the same views.
     */
    private View wishListButtonView;
    private View chatButtonView;
    private View shareButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with an exception if the id is absent or the view has another
      // type. The quoted description names the field in that error.
      target.mAppBarLayout = finder.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
      target.mCollapsingToolbarContent = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar_content, "field 'mCollapsingToolbarContent'", LinearLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
      target.mProductPhoto = finder.findRequiredViewAsType(source, R.id.product_photo, "field 'mProductPhoto'", ImageView.class);
      // The background is looked up without a type check because its field is a plain View.
      target.mProductPhotoBackground = finder.findRequiredView(source, R.id.product_photo_background, "field 'mProductPhotoBackground'");
      target.mIndicatorsContainer = finder.findRequiredViewAsType(source, R.id.indicators_container, "field 'mIndicatorsContainer'", FrameLayout.class);
      target.mIndicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
      target.mOutOfStockHolder = finder.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
      target.mProductTitleView = finder.findRequiredViewAsType(source, R.id.product_title, "field 'mProductTitleView'", TextView.class);
      target.mDiscountView = finder.findRequiredViewAsType(source, R.id.discount, "field 'mDiscountView'", TextView.class);
      target.mOldPriceView = finder.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPriceView'", TextView.class);
      target.mProductPriceView = finder.findRequiredViewAsType(source, R.id.product_price, "field 'mProductPriceView'", TextView.class);
      // One lookup serves both the field and the click handler, so the description names both. The
      // view is then cast separately for the field only.
      View view = finder.findRequiredView(source, R.id.wish_list_button, "field 'mWishListButton' and method 'onWishListClicked'");
      target.mWishListButton = (TextView) finder.castView(view, R.id.wish_list_button, "field 'mWishListButton'");
      wishListButtonView = view;
      // ButterKnife's DebouncingOnClickListener calls doClick and ignores rapid repeat clicks. The
      // listener captures target, so it keeps calling into the fragment until unbind removes it.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onWishListClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.chat_button, "field 'mChatButton' and method 'onChatClicked'");
      target.mChatButton = (ImageView) finder.castView(view, R.id.chat_button, "field 'mChatButton'");
      chatButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onChatClicked();
        }
      });
      // The share button is kept as a plain View, so it needs no cast.
      view = finder.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'onShareClicked'");
      target.mShareButton = view;
      shareButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShareClicked();
        }
      });
      target.mProductDescriptionView = finder.findRequiredViewAsType(source, R.id.product_description, "field 'mProductDescriptionView'", TextView.class);
      target.mActionButtonHolder = finder.findRequiredViewAsType(source, R.id.action_button_holder, "field 'mActionButtonHolder'", FrameLayout.class);
      target.mSizesTitle = finder.findRequiredViewAsType(source, R.id.sizes_title, "field 'mSizesTitle'", TextView.class);
      target.mPickedDimension = finder.findRequiredViewAsType(source, R.id.picked_dimension, "field 'mPickedDimension'", LinearLayout.class);
      target.mPickedDimensionTitle = finder.findRequiredViewAsType(source, R.id.picked_dimension_title, "field 'mPickedDimensionTitle'", TextView.class);
      target.mPickedDimensionPrice = finder.findRequiredViewAsType(source, R.id.picked_dimension_price, "field 'mPickedDimensionPrice'", TextView.class);
      target.mDimensionsRecycler = finder.findRequiredViewAsType(source, R.id.dimensions_recycler, "field 'mDimensionsRecycler'", RecyclerView.class);
      target.mSubProductsTitle = finder.findRequiredViewAsType(source, R.id.sub_products_title, "field 'mSubProductsTitle'", TextView.class);
      target.mSubProductsRecycler = finder.findRequiredViewAsType(source, R.id.sub_products_recycler, "field 'mSubProductsRecycler'", RecyclerView.class);
      target.mCategories = finder.findRequiredViewAsType(source, R.id.categories, "field 'mCategories'", TabLayout.class);
      target.mDummyToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mDummyToolbar'", Toolbar.class);
      target.mSubProductsPager = finder.findRequiredViewAsType(source, R.id.subproducts_container, "field 'mSubProductsPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mAppBarLayout = null;
      target.mCollapsingToolbarContent = null;
      target.mViewPager = null;
      target.mProductPhoto = null;
      target.mProductPhotoBackground = null;
      target.mIndicatorsContainer = null;
      target.mIndicator = null;
      target.mOutOfStockHolder = null;
      target.mProductTitleView = null;
      target.mDiscountView = null;
      target.mOldPriceView = null;
      target.mProductPriceView = null;
      target.mWishListButton = null;
      target.mChatButton = null;
      target.mShareButton = null;
      target.mProductDescriptionView = null;
      target.mActionButtonHolder = null;
      target.mSizesTitle = null;
      target.mPickedDimension = null;
      target.mPickedDimensionTitle = null;
      target.mPickedDimensionPrice = null;
      target.mDimensionsRecycler = null;
      target.mSubProductsTitle = null;
      target.mSubProductsRecycler = null;
      target.mCategories = null;
      target.mDummyToolbar = null;
      target.mSubProductsPager = null;

      // Each listener holds a reference to the fragment, so it is removed through the saved view
      // reference, because the fragment fields were already nulled above.
      wishListButtonView.setOnClickListener(null);
      wishListButtonView = null;
      chatButtonView.setOnClickListener(null);
      chatButtonView = null;
      shareButtonView.setOnClickListener(null);
      shareButtonView = null;

      // Clearing target last is what makes a repeated unbind throw.
      this.target = null;
    }
  }
}
