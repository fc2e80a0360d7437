/*
 * Binds the views of a GalleryItemPagerFragment layout into the fragment's fields, wires the like
 * and share clicks to its methods, and undoes all of it on unbind. bind only creates an
 * InnerUnbinder. Its constructor does every lookup through the Finder against the given source. It
 * keeps the target and the two clickable views, so unbind can clear the fields and detach the
 * listeners. unbind works once: it nulls target at the end, and a second call throws.
 */
package com.ralvevex.app1298.fragments.gallery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.views.VelocityViewPager;

public class GalleryItemPagerFragment$$ViewBinder<T extends GalleryItemPagerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds what binding set up, so unbind can reverse exactly those steps.
   */
  protected static class InnerUnbinder<T extends GalleryItemPagerFragment> implements Unbinder {
    protected T target;

    /**
     * Kept because unbind clears the target's field first and still needs this view to detach its
     * click listener.
     */
    private View likeButtonView;

    private View shareButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup is required, and the string names the field for the error Finder reports when
      // the view is absent or of the wrong type.
      target.mRoot = finder.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", FrameLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", VelocityViewPager.class);
      target.mGalleryPhoto = finder.findRequiredViewAsType(source, R.id.gallery_photo, "field 'mGalleryPhoto'", ImageView.class);
      target.mGalleryPhotoBackground = finder.findRequiredView(source, R.id.gallery_photo_background, "field 'mGalleryPhotoBackground'");
      target.mAnimatedLike = finder.findRequiredViewAsType(source, R.id.animated_like, "field 'mAnimatedLike'", ImageView.class);
      target.mBottomPane = finder.findRequiredViewAsType(source, R.id.bottom_pane, "field 'mBottomPane'", LinearLayout.class);
      // The like view serves a field and a click method, so it is found once and reused for the
      // cast, the stored reference and the listener.
      view = finder.findRequiredView(source, R.id.like_button, "field 'mLikeButton' and method 'onLikeClicked'");
      target.mLikeButton = finder.castView(view, R.id.like_button, "field 'mLikeButton'");
      likeButtonView = view;
      // DebouncingOnClickListener drops clicks that come too close together, so a rapid double tap
      // calls onLikeClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLikeClicked();
        }
      });
      target.mLikesCount = finder.findRequiredViewAsType(source, R.id.likes_count, "field 'mLikesCount'", TextView.class);
      view = finder.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'onShareClicked'");
      target.mShareButton = finder.castView(view, R.id.share_button, "field 'mShareButton'");
      shareButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShareClicked();
        }
      });
    }

    @Override
    public void unbind() {
      // A null target marks the bindings as already cleared, which makes repeat calls fail loudly
      // instead of touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRoot = null;
      target.mViewPager = null;
      target.mGalleryPhoto = null;
      target.mGalleryPhotoBackground = null;
      target.mAnimatedLike = null;
      target.mBottomPane = null;
      target.mLikeButton = null;
      target.mLikesCount = null;
      target.mShareButton = null;

      // The anonymous listeners capture target, so detaching them drops the views' hold on the
      // fragment.
      likeButtonView.setOnClickListener(null);
      likeButtonView = null;

      shareButtonView.setOnClickListener(null);
      shareButtonView = null;

      target = null;
    }
  }
}
