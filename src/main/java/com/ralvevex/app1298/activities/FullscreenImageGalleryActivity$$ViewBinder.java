/*
 * Binds FullscreenImageGalleryActivity. It first resolves resources and the theme so that
 * BaseActivity's brand colour can be bound, then binds mViewPager. Unbinding clears only the view
 * pager; the colour stays, since it is a plain int.
 */
package com.ralvevex.app1298.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvevex.app1298.R;

public class FullscreenImageGalleryActivity$$ViewBinder<T extends FullscreenImageGalleryActivity> extends BaseActivity$$ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends FullscreenImageGalleryActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
      this.target = target;

      // Binds the BaseActivity fields first, so mDefaultBrandColor is set before the subclass
      // views.
      BaseActivity$$ViewBinder.bindToTarget(target, res, theme);

      target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mViewPager = null;

      this.target = null;
    }
  }
}
