package com.ralvevex.app1298.activities;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

/**
 * Binds BaseActivity's resource fields. It binds no views, so there is nothing to unbind;
 * subclass binders call bindToTarget first and then bind their own views.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    bindToTarget(target, res, theme);
    return Unbinder.EMPTY;
  }

  protected static void bindToTarget(BaseActivity target, Resources res, Resources.Theme theme) {
    target.mDefaultBrandColor = Utils.getColor(res, theme, R.color.colorPrimary);
  }
}
