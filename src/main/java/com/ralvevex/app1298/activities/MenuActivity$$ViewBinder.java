/*
 * Fills the menu screen's drawer, drawer container, toolbar and status bar fields by looking up
 * their ids in the source, after the base class's resource bindings are applied through
 * BaseActivity$$ViewBinder.bindToTarget. bind returns an InnerUnbinder that keeps the target until
 * unbind clears those four fields. A second unbind throws.
 */
package com.ralvevex.app1298.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvevex.app1298.R;

/**
 * Binds MenuActivity's four views on top of the BaseActivity bindings.
 */
public class MenuActivity$$ViewBinder<T extends com.ralvevex.app1298.activities.MenuActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The resources and theme are read from the source's context and handed on, so the base-class
    // bindings can resolve resource values.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends com.ralvevex.app1298.activities.MenuActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res,
        Resources.Theme theme) {
      this.target = target;

      BaseActivity$$ViewBinder.bindToTarget(target, res, theme);
      // Each lookup throws, naming the field, when the id is missing or the view is not of the
      // given type, so a layout that drops one of these ids fails as soon as binding runs.
      target.mDrawer = finder.findRequiredViewAsType(source, R.id.menu_activity_root, "field 'mDrawer'", DrawerLayout.class);
      target.mDrawerContainer = finder.findRequiredViewAsType(source, R.id.drawer_container, "field 'mDrawerContainer'", RelativeLayout.class);
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mStatusBar = finder.findRequiredViewAsType(source, R.id.status_bar, "field 'mStatusBar'", View.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The stored target is the bound flag: it is null after the first unbind, so a repeated call
      // fails here. Only the four view fields are cleared; the base-class bindings stay.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mDrawer = null;
      target.mDrawerContainer = null;
      target.mToolbar = null;
      target.mStatusBar = null;

      this.target = null;
    }
  }
}
