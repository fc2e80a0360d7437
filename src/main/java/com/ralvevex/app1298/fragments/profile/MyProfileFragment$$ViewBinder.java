/*
 * Wires a MyProfileFragment to its inflated layout. bind reads the Resources from the source's
 * context and passes everything to InnerUnbinder, whose constructor does four things: it looks up
 * each required view by id and assigns it to the fragment's fields, attaches a debounced click
 * listener to the edit-profile button that calls onEditProfileClicked, and copies five string
 * resources into fields. The returned Unbinder nulls the view fields and removes the click
 * listener. It may be used once only, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.ralvevex.app1298.fragments.profile;

import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyProfileFragment$$ViewBinder<T extends MyProfileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Resources are resolved once here and handed to the constructor, which uses them for all five
    // string lookups.
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends MyProfileFragment> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a null value also marks the bindings as
     * already cleared.
     */
    protected T target;
    /**
     * Kept only so unbind can detach the click listener; no fragment field holds this button.
     */
    private View editProfileButton;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res) {
      this.target = target;

      // Each required lookup throws if the id is missing from the layout or the view has another
      // type, and the quoted text names the field in that error. So the layout must contain all
      // twelve ids plus the edit button.
      target.mContentContainer = finder.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", CoordinatorLayout.class);
      target.mPhotoView = finder.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", CircleImageView.class);
      target.mUserNameView = finder.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameView'", TextView.class);
      target.mBookingCounterContainer = finder.findRequiredViewAsType(source, R.id.booking_counter_container, "field 'mBookingCounterContainer'", FrameLayout.class);
      target.mBookingsCounterView = finder.findRequiredViewAsType(source, R.id.bookings_counter, "field 'mBookingsCounterView'", TextView.class);
      target.mPostsCounterView = finder.findRequiredViewAsType(source, R.id.posts_counter, "field 'mPostsCounterView'", TextView.class);
      target.mPurchasesCounterContainer = finder.findRequiredViewAsType(source, R.id.purchases_counter_container, "field 'mPurchasesCounterContainer'", FrameLayout.class);
      target.mPurchasesCounterView = finder.findRequiredViewAsType(source, R.id.purchases_counter, "field 'mPurchasesCounterView'", TextView.class);
      target.mWishesCounterContainer = finder.findRequiredViewAsType(source, R.id.wishes_counter_container, "field 'mWishesCounterContainer'", FrameLayout.class);
      target.mWishesCounterView = finder.findRequiredViewAsType(source, R.id.wishes_counter, "field 'mWishesCounterView'", TextView.class);
      target.mTabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
      View view;
      // A plain View is enough here because only a click listener is attached, not a field.
      view = finder.findRequiredView(source, R.id.edit_profile_button, "method 'onEditProfileClicked'");
      editProfileButton = view;
      // The debouncing listener drops rapid repeat taps, so onEditProfileClicked fires once per
      // burst of clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onEditProfileClicked();
        }
      });
      // These strings are not touched by unbind, so they stay set after the views are released.
      target.mMyPostsStr = res.getString(R.string.MY_POSTS);
      target.mPurchasesStr = res.getString(R.string.PURCHASES);
      target.mBookingsStr = res.getString(R.string.BOOKINGS);
      target.mWishes = res.getString(R.string.WISHES);
      target.mTitle = res.getString(R.string.MY_ACCOUNT);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a double unbind, which would otherwise hit a null editProfileButton further
      // down.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mContentContainer = null;
      target.mPhotoView = null;
      target.mUserNameView = null;
      target.mBookingCounterContainer = null;
      target.mBookingsCounterView = null;
      target.mPostsCounterView = null;
      target.mPurchasesCounterContainer = null;
      target.mPurchasesCounterView = null;
      target.mWishesCounterContainer = null;
      target.mWishesCounterView = null;
      target.mTabs = null;
      target.mViewPager = null;

      // Detaching the listener drops the anonymous listener's reference to the target fragment.
      editProfileButton.setOnClickListener(null);
      editProfileButton = null;

      this.target = null;
    }
  }
}
