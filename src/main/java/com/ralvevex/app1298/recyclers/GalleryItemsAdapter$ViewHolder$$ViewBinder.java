/*
 * Wires a gallery cell's picture into its holder and routes taps on that picture to the holder's
 * onItemClicked. unbind reverses both, so the holder keeps no view and the view keeps no listener.
 */
package com.ralvevex.app1298.recyclers;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

public class GalleryItemsAdapter$ViewHolder$$ViewBinder<T extends GalleryItemsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GalleryItemsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener from the same view it was set on.
     */
    private View imageView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Throws if the layout has no such view. The one lookup serves both the image field and the
      // click method.
      view = finder.findRequiredView(source, R.id.gallery_item_image, "field 'mImage' and method 'onItemClicked'");
      target.mImage = (ImageView) finder.castView(view, R.id.gallery_item_image, "field 'mImage'");
      imageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onItemClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails loudly instead of touching fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImage = null;

      imageView.setOnClickListener(null);
      imageView = null;

      this.target = null;
    }
  }
}
