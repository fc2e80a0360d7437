/*
 * ButterKnife calls bind with the fragment and its root view. The inner unbinder finds the email
 * field and both buttons by id and stores them in the fragment's fields. It also attaches click
 * listeners that call the fragment's handlers. It keeps the two button views so that unbind can
 * detach those listeners, then clear the fragment's fields and its own target.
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

/**
 * Binds ForgetPasswordFragment's views and click handlers to a view root. The returned Unbinder
 * undoes both.
 */
public class ForgetPasswordFragment$$ViewBinder<T extends ForgetPasswordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ForgetPasswordFragment> implements Unbinder {
    protected T target;

    private View mainButtonView;
    private View additionalButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mEmailEdit = finder.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
      // findRequiredView throws if the id is missing from the layout. The description string names
      // the field and the method in that error.
      View view = finder.findRequiredView(source, R.id.main_button, "field 'mMainButton' and method 'onMainButtonClicked'");
      target.mMainButton = finder.castView(view, R.id.main_button, "field 'mMainButton'");
      mainButtonView = view;
      // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls the
      // handler once.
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
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one clears target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mEmailEdit = null;
      target.mMainButton = null;
      target.mAdditionalButton = null;

      // Removing the listeners stops the views from keeping the fragment reachable through the
      // anonymous classes.
      mainButtonView.setOnClickListener(null);
      mainButtonView = null;
      additionalButtonView.setOnClickListener(null);
      additionalButtonView = null;

      this.target = null;
    }
  }
}
