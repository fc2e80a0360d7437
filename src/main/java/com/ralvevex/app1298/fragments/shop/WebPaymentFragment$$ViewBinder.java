/*
 * Binds the fragment's required web view by id and nulls it on unbind. A layout without the id
 * fails at bind time, and a second unbind throws.
 */
package com.ralvevex.app1298.fragments.shop;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

public class WebPaymentFragment$$ViewBinder<T extends WebPaymentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WebPaymentFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mWebView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throwing here keeps a double unbind from going unnoticed.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mWebView = null;

      this.target = null;
    }
  }
}
