/*
 * Connects a MySettingsFragment to its inflated layout. The InnerUnbinder constructor looks up
 * each view by id, stores it in the fragment's fields, and gives the save button a click listener
 * that calls onSaveAccountClicked. The returned Unbinder undoes this by clearing the fields and
 * the listener, and it can be used only once.
 */
package com.ralvevex.app1298.fragments.account;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

public class MySettingsFragment$$ViewBinder<T extends MySettingsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Every call creates a fresh InnerUnbinder, so all binding happens in its constructor, and the
    // object returned is the only handle for undoing it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MySettingsFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the save button so that unbind can still detach its listener after the target's field
     * has been cleared.
     */
    private View view2131689816;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with an exception naming the field if the id is missing or the
      // view has another type.
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mContentContainer = finder.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", LinearLayout.class);
      target.mNotificationSwitcher = finder.findRequiredViewAsType(source, R.id.notification_switcher, "field 'mNotificationSwitcher'", SwitchCompat.class);
      target.mIntervalSpinner = finder.findRequiredViewAsType(source, R.id.interval_spinner, "field 'mIntervalSpinner'", Spinner.class);
      target.mLanguageSpinner = finder.findRequiredViewAsType(source, R.id.language_spinner, "field 'mLanguageSpinner'", Spinner.class);
      target.mCurrencyContainer = finder.findRequiredView(source, R.id.currency_container, "field 'mCurrencyContainer'");
      target.mCurrencySpinner = finder.findRequiredViewAsType(source, R.id.currency_spinner, "field 'mCurrencySpinner'", Spinner.class);
      // The save button is fetched once as a plain view, then cast for the field and also kept for
      // the listener.
      view = finder.findRequiredView(source, R.id.save_account, "field 'mSaveAccountButton' and method 'onSaveAccountClicked'");
      target.mSaveAccountButton = (TextView) finder.castView(view, R.id.save_account, "field 'mSaveAccountButton'");
      view2131689816 = view;
      // The debouncing listener drops clicks that arrive in rapid succession before it forwards to
      // onSaveAccountClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSaveAccountClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call is rejected rather than ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRefreshLayout = null;
      target.mContentContainer = null;
      target.mNotificationSwitcher = null;
      target.mIntervalSpinner = null;
      target.mLanguageSpinner = null;
      target.mCurrencyContainer = null;
      target.mCurrencySpinner = null;
      target.mSaveAccountButton = null;

      view2131689816.setOnClickListener(null);
      view2131689816 = null;

      this.target = null;
    }
  }
}
