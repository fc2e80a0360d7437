/*
 * Wires the sign-in fragment's layout to its fields and click handlers, and undoes that wiring
 * later. bind creates an InnerUnbinder whose constructor looks up each view in source, stores it
 * into the target's package-visible fields, and attaches click listeners that forward to the
 * target's handler methods. The unbinder keeps its own references to the four clickable views so
 * that unbind can detach their listeners as well as clear the target's fields.
 */
package com.ralvevex.app1298.fragments.account;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

public class SignInFragment$$ViewBinder<T extends SignInFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups and listener setup happen in the InnerUnbinder constructor, so the returned
    // object already holds every binding.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SignInFragment> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove listeners; the two social views have no matching field on the
     * target.
     */
    private View mainButtonView;
    private View additionalButtonView;
    private View loginWithFacebookView;
    private View loginWithInstagramView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails at bind time if the id is missing or the view has the wrong type; the
      // quoted text names the field in that failure message.
      target.mTermsCheckbox = finder.findRequiredViewAsType(source, R.id.terms_check, "field 'mTermsCheckbox'", AppCompatCheckBox.class);
      target.mEmailEdit = finder.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
      target.mPasswordEdit = finder.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
      target.mConfirmPasswordEdit = finder.findRequiredViewAsType(source, R.id.confirm_password_edit, "field 'mConfirmPasswordEdit'", EditText.class);
      target.mShowTerms = finder.findRequiredViewAsType(source, R.id.show_terms_button, "field 'mShowTerms'", TextView.class);
      // One lookup serves both the field and the click handler, so the description names both.
      View view = finder.findRequiredView(source, R.id.main_button, "field 'mMainButton' and method 'onMainButtonClicked'");
      target.mMainButton = finder.castView(view, R.id.main_button, "field 'mMainButton'");
      mainButtonView = view;
      // DebouncingOnClickListener ignores further clicks until the current one has been handled,
      // so a quick double tap runs onMainButtonClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMainButtonClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.additional_button, "field 'mAdditionalButton' and method 'onAdditionalButtonClicked'");
      target.mAdditionalButton = finder.castView(view, R.id.additional_button, "field 'mAdditionalButton'");
      additionalButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAdditionalButtonClicked();
        }
      });
      // Both social buttons forward the clicked view itself, which lets onSocialLoginClicked tell
      // them apart by id.
      view = finder.findRequiredView(source, R.id.login_with_facebook, "method 'onSocialLoginClicked'");
      loginWithFacebookView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSocialLoginClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.login_with_instagram, "method 'onSocialLoginClicked'");
      loginWithInstagramView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSocialLoginClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Any call after the first throws here, because the first call nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTermsCheckbox = null;
      target.mEmailEdit = null;
      target.mPasswordEdit = null;
      target.mConfirmPasswordEdit = null;
      target.mShowTerms = null;
      target.mMainButton = null;
      target.mAdditionalButton = null;

      // Listeners are removed before the references are dropped, so the views no longer hold
      // callbacks into the fragment.
      mainButtonView.setOnClickListener(null);
      mainButtonView = null;
      additionalButtonView.setOnClickListener(null);
      additionalButtonView = null;
      loginWithFacebookView.setOnClickListener(null);
      loginWithFacebookView = null;
      loginWithInstagramView.setOnClickListener(null);
      loginWithInstagramView = null;

      this.target = null;
    }
  }
}
