/*
 * Binds the trimmer view into VideoTrimmerActivity. bind takes the resources and theme from the
 * source's context and builds an InnerUnbinder. Its constructor first applies the BaseActivity
 * bindings, then looks up the R.id.videoTrimmer view. unbind clears the field exactly once; a
 * second call throws IllegalStateException.
 */
package com.ralvevex.app1298.activities;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvevex.app1298.R;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

public class VideoTrimmerActivity$$ViewBinder<T extends VideoTrimmerActivity> extends BaseActivity$$ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends VideoTrimmerActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
      this.target = target;

      BaseActivity$$ViewBinder.bindToTarget(target, res, theme);

      // The string names the field in the error that Butter Knife raises when the view is missing
      // or has the wrong type.
      target.mVideoTrimmer = finder.findRequiredViewAsType(source, R.id.videoTrimmer, "field 'mVideoTrimmer'", K4LVideoTrimmer.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mVideoTrimmer = null;

      // Clearing target marks the bindings as released. The check in unbind relies on it.
      this.target = null;
    }
  }
}
