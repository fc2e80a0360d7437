/*
 * Sets mVideoView of FullscreenGalleryVideoFragment from the ExoVideoView with id video_view in
 * the given source, and clears it on unbind. A missing or wrongly typed view makes binding fail. A
 * second unbind throws IllegalStateException, because target is null after the first.
 */
package com.ralvevex.app1298.fragments.gallery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.views.ExoVideoView;

public class FullscreenGalleryVideoFragment$$ViewBinder<T extends FullscreenGalleryVideoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FullscreenGalleryVideoFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mVideoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", ExoVideoView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mVideoView = null;

      this.target = null;
    }
  }
}
