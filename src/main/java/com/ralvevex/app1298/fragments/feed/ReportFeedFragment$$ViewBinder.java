/*
 * Binds ReportFeedFragment's views: bind returns an InnerUnbinder whose constructor finds the
 * report button and three radio options in source, stores them in the fragment's fields and routes
 * debounced button clicks to onReportClicked. unbind undoes this once, clearing those fields and
 * the click listener so the views no longer call back into the fragment.
 */
package com.ralvevex.app1298.fragments.feed;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

public class ReportFeedFragment$$ViewBinder<T extends ReportFeedFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ReportFeedFragment> implements Unbinder {
    protected T target;

    private View view2131689848;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.report_button, "field 'mReportButton' and method 'onReportClicked'");
      target.mReportButton = finder.castView(view, R.id.report_button, "field 'mReportButton'");
      // The button view is kept so that unbind can still detach its listener after the fragment's
      // own field has been cleared.
      view2131689848 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onReportClicked();
        }
      });
      // List order sets each option's index: report_option_1 is 0 and report_option_3 is 2. That
      // index is what the fragment later sends as the reason.
      target.mRadioButtons = Utils.listOf(
          finder.findRequiredViewAsType(source, R.id.report_option_1, "field 'mRadioButtons'", AppCompatRadioButton.class),
          finder.findRequiredViewAsType(source, R.id.report_option_2, "field 'mRadioButtons'", AppCompatRadioButton.class),
          finder.findRequiredViewAsType(source, R.id.report_option_3, "field 'mRadioButtons'", AppCompatRadioButton.class));
    }

    @Override public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, so each binding can be released only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mReportButton = null;
      target.mRadioButtons = null;

      view2131689848.setOnClickListener(null);
      view2131689848 = null;

      this.target = null;
    }
  }
}
