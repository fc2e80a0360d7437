/*
 * bind needs R.id.web_view in the layout; findRequiredViewAsType throws if it is missing or is not
 * a WebView. A second unbind throws IllegalStateException, because the first one clears target.
 */
package com.ralvevex.app1298.fragments.account;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

/**
 * Binds WebSocialLoginFragment's web view by id. The returned Unbinder clears it.
 */
public class WebSocialLoginFragment$$ViewBinder<T extends WebSocialLoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WebSocialLoginFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mWebView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mWebView = null;

      this.target = null;
    }
  }
}
