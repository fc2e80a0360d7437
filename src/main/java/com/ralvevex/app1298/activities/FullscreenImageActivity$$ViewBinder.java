/*
 * Binds FullscreenImageActivity's one view, mImageView, from R.id.fullscreen_image. The returned
 * unbinder clears the field.
 */
package com.ralvevex.app1298.activities;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

public class FullscreenImageActivity$$ViewBinder<T extends FullscreenImageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FullscreenImageActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup, so a layout without fullscreen_image fails here rather than leaving
      // mImageView null.
      target.mImageView = finder.findRequiredViewAsType(source, R.id.fullscreen_image, "field 'mImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind is an error, because target is cleared after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImageView = null;

      this.target = null;
    }
  }
}
