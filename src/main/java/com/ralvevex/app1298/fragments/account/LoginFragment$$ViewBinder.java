/*
 * Binds LoginFragment's five view fields and five click handlers to views found by id in a source,
 * and undoes that binding later. bind only creates an InnerUnbinder, whose constructor does all
 * lookups and listener wiring. The returned Unbinder is what the fragment keeps and later calls
 * unbind on. Each listener is a DebouncingOnClickListener that forwards to a method of the target,
 * and each clicked view is also kept in a field so that unbind can clear its listener.
 */
package com.ralvevex.app1298.fragments.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

public class LoginFragment$$ViewBinder<T extends com.ralvevex.app1298.fragments.account.LoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clicked views between binding and unbinding; a null target marks it
   * as already unbound.
   */
  protected static class InnerUnbinder<T extends com.ralvevex.app1298.fragments.account.LoginFragment> implements Unbinder {
    protected T target;

    /**
     * Each of these fields keeps one view that got a click listener, only so that unbind can
     * detach it.
     */
    private View view2131689792;

    private View view2131689656;

    private View view2131689660;

    private View view2131689658;

    private View view2131689659;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is missing from the source or the view has another
      // type; the string names the field in that error.
      target.mEmailEdit = finder.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
      target.mPasswordEdit = finder.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
      // A view that is both a field and a click target is found once, cast into the field, then
      // stored for unbind.
      view = finder.findRequiredView(source, R.id.forget_password, "field 'mForgetPasswordButton' and method 'onForgetPasswordClicked'");
      target.mForgetPasswordButton = finder.castView(view, R.id.forget_password, "field 'mForgetPasswordButton'");
      view2131689792 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onForgetPasswordClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.main_button, "field 'mMainButton' and method 'onMainButtonClicked'");
      target.mMainButton = finder.castView(view, R.id.main_button, "field 'mMainButton'");
      view2131689656 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMainButtonClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.additional_button, "field 'mAdditionalButton' and method 'onAdditionalButtonClicked'");
      target.mAdditionalButton = finder.castView(view, R.id.additional_button, "field 'mAdditionalButton'");
      view2131689660 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAdditionalButtonClicked();
        }
      });
      // The two social buttons are not fields; both call onSocialLoginClicked with the clicked
      // view, so the target tells them apart by its id.
      view = finder.findRequiredView(source, R.id.login_with_facebook, "method 'onSocialLoginClicked'");
      view2131689658 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSocialLoginClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.login_with_instagram, "method 'onSocialLoginClicked'");
      view2131689659 = view;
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
      // A second unbind throws, because target is set to null at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fields drops the fragment's references to the views, so the views are not
      // held after they are gone.
      target.mEmailEdit = null;
      target.mPasswordEdit = null;
      target.mForgetPasswordButton = null;
      target.mMainButton = null;
      target.mAdditionalButton = null;

      // Listeners are removed as well, because each anonymous listener holds the target and would
      // otherwise keep it reachable from the views.
      view2131689792.setOnClickListener(null);
      view2131689792 = null;
      view2131689656.setOnClickListener(null);
      view2131689656 = null;
      view2131689660.setOnClickListener(null);
      view2131689660 = null;
      view2131689658.setOnClickListener(null);
      view2131689658 = null;
      view2131689659.setOnClickListener(null);
      view2131689659 = null;

      this.target = null;
    }
  }
}
