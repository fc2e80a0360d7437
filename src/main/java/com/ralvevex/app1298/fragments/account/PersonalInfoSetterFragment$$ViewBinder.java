/*
 * Connects PersonalInfoSetterFragment to its inflated layout through Butter Knife. bind hands the
 * work to InnerUnbinder, whose constructor finds each required view, stores it in the fragment's
 * fields and routes Done and Cancel clicks to onDoneClicked and onCancelClicked. The returned
 * Unbinder reverses this; unbind may be called only once, and afterwards the fragment's view
 * fields are null.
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

@SuppressWarnings("unchecked")
public class PersonalInfoSetterFragment$$ViewBinder<T extends PersonalInfoSetterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups run in the constructor, so the fragment's fields are filled as soon as bind
    // returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PersonalInfoSetterFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the Done view so unbind can detach its click listener after the fragment field has
     * been nulled.
     */
    private View view2131689761;

    private View view2131689760;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // If source has no view with this id, the lookup fails with an error built from the
      // description string, which names the field and the method.
      view = finder.findRequiredView(source, R.id.done, "field 'mDoneView' and method 'onDoneClicked'");
      target.mDoneView = finder.castView(view, R.id.done, "field 'mDoneView'");
      view2131689761 = view;
      // The debouncing listener forwards a click to the fragment and drops rapid repeated taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDoneClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'onCancelClicked'");
      target.mCancelView = finder.castView(view, R.id.cancel, "field 'mCancelView'");
      view2131689760 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCancelClicked();
        }
      });
      // The text fields are found and cast to EditText in one call; the block views below stay
      // plain Views.
      target.mFirstNameEdit = finder.findRequiredViewAsType(source, R.id.first_name_edit, "field 'mFirstNameEdit'", EditText.class);
      target.mLastNameEdit = finder.findRequiredViewAsType(source, R.id.last_name_edit, "field 'mLastNameEdit'", EditText.class);
      target.mEmailEdit = finder.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
      target.mPhoneEdit = finder.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
      target.mVerificationCodeEdit = finder.findRequiredViewAsType(source, R.id.verification_code, "field 'mVerificationCodeEdit'", EditText.class);
      target.mUserNameBlock = finder.findRequiredView(source, R.id.user_name_block, "field 'mUserNameBlock'");
      target.mPhoneBlock = finder.findRequiredView(source, R.id.phone_block, "field 'mPhoneBlock'");
      target.mEmailBlock = finder.findRequiredView(source, R.id.email_block, "field 'mEmailBlock'");
      target.mVerificationBlock = finder.findRequiredView(source, R.id.verification_block, "field 'mVerificationBlock'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, before it can dereference the held views, which were already
      // nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mDoneView = null;
      target.mCancelView = null;
      target.mFirstNameEdit = null;
      target.mLastNameEdit = null;
      target.mEmailEdit = null;
      target.mPhoneEdit = null;
      target.mVerificationCodeEdit = null;
      target.mUserNameBlock = null;
      target.mPhoneBlock = null;
      target.mEmailBlock = null;
      target.mVerificationBlock = null;

      // Clearing the listeners removes the views' references back to the target, which the
      // anonymous listeners captured.
      view2131689761.setOnClickListener(null);
      view2131689761 = null;
      view2131689760.setOnClickListener(null);
      view2131689760 = null;

      this.target = null;
    }
  }
}
