/*
 * Binds the about-us layout into an AboutUsFragment: each view id is looked up through the Finder
 * and assigned to the matching target field, colors and the title string are resolved from the
 * source's resources and theme, and the email view's click is routed to onEmailClicked. bind
 * builds an InnerUnbinder that does all lookups in its constructor, and unbind later clears the
 * view fields and the email listener, so bind must come before unbind and unbind may run only
 * once.
 */
package com.ralvevex.app1298.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.views.PlaceholderView;

public class AboutUsFragment$$ViewBinder<T extends AboutUsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Resources and theme are fetched once here and handed to the unbinder, so the color lookups
    // below resolve against the source context's theme.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends com.ralvevex.app1298.fragments.AboutUsFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener it sets below.
     */
    private View emailView;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
      this.target = target;

      View view;
      // The quoted description names the field in the error that is raised when the id is absent
      // from the layout or has another view type.
      target.mScrollView = finder.findRequiredViewAsType(source, R.id.about_us_scroll, "field 'mScrollView'", ScrollView.class);
      target.mLogoView = finder.findRequiredViewAsType(source, R.id.brand_logo, "field 'mLogoView'", ImageView.class);
      target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
      target.mContentHolder = finder.findRequiredViewAsType(source, R.id.content_holder, "field 'mContentHolder'", LinearLayout.class);
      target.mPlaceholderView = finder.findRequiredViewAsType(source, R.id.placeholder, "field 'mPlaceholderView'", PlaceholderView.class);
      target.mOpenStatus = finder.findRequiredViewAsType(source, R.id.open_status, "field 'mOpenStatus'", TextView.class);
      target.mDayOff = finder.findRequiredViewAsType(source, R.id.day_off, "field 'mDayOff'", TextView.class);
      target.mDayOffTitle = finder.findRequiredViewAsType(source, R.id.day_off_title, "field 'mDayOffTitle'", TextView.class);
      target.mDescriptionView = finder.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionView'", TextView.class);
      target.mScheduleTableView = finder.findRequiredViewAsType(source, R.id.time_table, "field 'mScheduleTableView'", TableLayout.class);
      target.mLunchTimeHeader = finder.findRequiredViewAsType(source, R.id.lunch_time_header, "field 'mLunchTimeHeader'", TextView.class);
      // The email view is found once and serves both the mEmailText field and the click handler,
      // which is why it is fetched untyped and cast separately.
      view = finder.findRequiredView(source, R.id.email, "field 'mEmailText' and method 'onEmailClicked'");
      target.mEmailText = finder.castView(view, R.id.email, "field 'mEmailText'");
      emailView = view;
      // A debouncing listener drops repeated taps that arrive in quick succession, so one burst of
      // taps calls onEmailClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onEmailClicked();
        }
      });
      target.mPhonesRecycler = finder.findRequiredViewAsType(source, R.id.phones_recycler, "field 'mPhonesRecycler'", RecyclerView.class);
      target.mLocationsRecycler = finder.findRequiredViewAsType(source, R.id.locations_recycler, "field 'mLocationsRecycler'", RecyclerView.class);
      // Colors and the title are plain values holding no view reference, which is why unbind
      // leaves them in place.
      target.mNowOpenColor = Utils.getColor(res, theme, R.color.now_open_text_color);
      target.mClosedColor = Utils.getColor(res, theme, R.color.closed_text_color);
      target.mTitle = res.getString(R.string.ABOUT_US);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mScrollView = null;
      target.mLogoView = null;
      target.mSwipeRefreshLayout = null;
      target.mContentHolder = null;
      target.mPlaceholderView = null;
      target.mOpenStatus = null;
      target.mDayOff = null;
      target.mDayOffTitle = null;
      target.mDescriptionView = null;
      target.mScheduleTableView = null;
      target.mLunchTimeHeader = null;
      target.mEmailText = null;
      target.mPhonesRecycler = null;
      target.mLocationsRecycler = null;

      // Removing the listener drops the anonymous class's reference to the target from the view.
      emailView.setOnClickListener(null);
      emailView = null;

      this.target = null;
    }
  }
}
