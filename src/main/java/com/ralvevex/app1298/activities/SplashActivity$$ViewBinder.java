/*
 * Binds SplashActivity's two views from its layout. bind reads the resources and theme from the
 * source's context and hands them to InnerUnbinder, whose constructor first runs BaseActivity's
 * binding and then looks up the swipe-refresh layout and the progress view by id. unbind clears
 * those two fields and can succeed only once.
 */
package com.ralvevex.app1298.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvevex.app1298.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class SplashActivity$$ViewBinder<T extends com.ralvevex.app1298.activities.SplashActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends com.ralvevex.app1298.activities.SplashActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res,
        Resources.Theme theme) {
      this.target = target;

      BaseActivity$$ViewBinder.bindToTarget(target, res, theme);
      // findRequiredViewAsType fails if the id is absent or the view is not of the given class.
      // The quoted text names the field in that failure.
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mProgressView = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressView'", CircularProgressView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRefreshLayout = null;
      target.mProgressView = null;

      this.target = null;
    }
  }
}
