/*
 * Connects the views of an inflated account layout to the fields of a UserAccountFragment and
 * sends four clicks to its handler methods. bind takes the context from the source to reach
 * resources, then the InnerUnbinder constructor does every lookup, cast and listener setup in one
 * pass. The unbinder keeps the target and each view that got a listener, so unbind can null the
 * target's view fields, detach those listeners and then drop the target. Binding must come before
 * unbinding, and unbind may run only once.
 */
package com.ralvevex.app1298.fragments.account;

import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.views.AddressContainer;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type bound lets one binder serve UserAccountFragment and any subclass, because every target
 * field is reached through T.
 */
public class UserAccountFragment$$ViewBinder<T extends UserAccountFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Resources come from the finder's context for the source; they are needed only for the string
    // read at the end of the constructor.
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends UserAccountFragment> implements Unbinder {
    protected T target;

    /**
     * Each of these four fields keeps one view that received a click listener, so unbind can
     * detach that listener later.
     */
    private View view2131689857;

    private View view2131689862;

    private View view2131689816;

    private View view2131689855;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res) {
      this.target = target;
      View view;
      // Every lookup here is a required one, so ButterKnife fails the bind with an exception
      // naming the field if a view with that id is missing or of another type. A field is never
      // left null without notice.
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mContentContainer = finder.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", LinearLayout.class);
      target.mPhotoView = finder.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", CircleImageView.class);
      target.mPhotoButton = finder.findRequiredViewAsType(source, R.id.photo_button, "field 'mPhotoButton'", ImageView.class);
      // The view is looked up once and used both for the field cast and for the click listener.
      // The description string names both uses, so a failure message points at each.
      view = finder.findRequiredView(source, R.id.photo_button_remove, "field 'mPhotoButtonRemove' and method 'onPhotoButtonRemoveClicked'");
      target.mPhotoButtonRemove = (ImageView) finder.castView(view, R.id.photo_button_remove, "field 'mPhotoButtonRemove'");
      view2131689857 = view;
      // DebouncingOnClickListener drops a second click that arrives before the first has been
      // dispatched. The listener captures the final target, which is why unbind removes it.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPhotoButtonRemoveClicked();
        }
      });
      target.mFirstNameView = finder.findRequiredViewAsType(source, R.id.first_name, "field 'mFirstNameView'", EditText.class);
      target.mLastNameView = finder.findRequiredViewAsType(source, R.id.last_name, "field 'mLastNameView'", EditText.class);
      target.mEmailView = finder.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", TextView.class);
      target.mPhoneNumberView = finder.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumberView'", EditText.class);
      target.mGenderSpinner = finder.findRequiredViewAsType(source, R.id.gender_spinner, "field 'mGenderSpinner'", Spinner.class);
      view = finder.findRequiredView(source, R.id.birthday_text, "field 'mBirthdayView' and method 'onBirthdayTextClicked'");
      target.mBirthdayView = (TextView) finder.castView(view, R.id.birthday_text, "field 'mBirthdayView'");
      view2131689862 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBirthdayTextClicked();
        }
      });
      target.mAddressContainer = finder.findRequiredViewAsType(source, R.id.address_container, "field 'mAddressContainer'", AddressContainer.class);
      target.mChangePasswordSwitcher = finder.findRequiredViewAsType(source, R.id.change_password_switcher, "field 'mChangePasswordSwitcher'", SwitchCompat.class);
      target.mChangePasswordContainer = finder.findRequiredViewAsType(source, R.id.change_password_container, "field 'mChangePasswordContainer'", LinearLayout.class);
      target.mCurrentPasswordEdit = finder.findRequiredViewAsType(source, R.id.current_password, "field 'mCurrentPasswordEdit'", EditText.class);
      target.mNewPasswordEdit = finder.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPasswordEdit'", EditText.class);
      target.mConfirmNewPasswordEdit = finder.findRequiredViewAsType(source, R.id.confirm_new_password, "field 'mConfirmNewPasswordEdit'", EditText.class);
      view = finder.findRequiredView(source, R.id.save_account, "field 'mSaveAccountButton' and method 'onSaveAccountClicked'");
      target.mSaveAccountButton = (TextView) finder.castView(view, R.id.save_account, "field 'mSaveAccountButton'");
      view2131689816 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSaveAccountClicked();
        }
      });
      // photo_holder has no field in the fragment; it is looked up only to attach the click
      // handler and kept for unbind.
      view = finder.findRequiredView(source, R.id.photo_holder, "method 'onPhotoHolderClicked'");
      view2131689855 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPhotoHolderClicked();
        }
      });
      // The title comes from a string resource rather than a view, and unbind leaves it in place.
      target.mTitle = res.getString(R.string.MY_SETTINGS);
    }

    /**
     * A second call throws, because the last step of the first call nulls target.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mRefreshLayout = null;
      target.mContentContainer = null;
      target.mPhotoView = null;
      target.mPhotoButton = null;
      target.mPhotoButtonRemove = null;
      target.mFirstNameView = null;
      target.mLastNameView = null;
      target.mEmailView = null;
      target.mPhoneNumberView = null;
      target.mGenderSpinner = null;
      target.mBirthdayView = null;
      target.mAddressContainer = null;
      target.mChangePasswordSwitcher = null;
      target.mChangePasswordContainer = null;
      target.mCurrentPasswordEdit = null;
      target.mNewPasswordEdit = null;
      target.mConfirmNewPasswordEdit = null;
      target.mSaveAccountButton = null;

      // Listeners are detached before the view references are dropped. Each listener captures the
      // target, so a view that is still referenced elsewhere would otherwise keep the fragment
      // reachable.
      view2131689857.setOnClickListener(null);
      view2131689857 = null;
      view2131689862.setOnClickListener(null);
      view2131689862 = null;
      view2131689816.setOnClickListener(null);
      view2131689816 = null;
      view2131689855.setOnClickListener(null);
      view2131689855 = null;
      this.target = null;
    }
  }
}
