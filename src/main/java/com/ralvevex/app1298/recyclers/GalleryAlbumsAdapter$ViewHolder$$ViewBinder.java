/*
 * Fills the title, photo-count and preview fields of GalleryAlbumsAdapter.ViewHolder by view id
 * and routes clicks on the preview to onAlbumClicked. The returned unbinder keeps the target and
 * the preview view so that unbind can null the fields and remove the click listener.
 */
package com.ralvevex.app1298.recyclers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

public class GalleryAlbumsAdapter$ViewHolder$$ViewBinder<T extends GalleryAlbumsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GalleryAlbumsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    private View albumPreviewView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mTitle = finder.findRequiredViewAsType(source, R.id.album_title, "field 'mTitle'", TextView.class);
      target.mPhotosCount = finder.findRequiredViewAsType(source, R.id.photos_count, "field 'mPhotosCount'", TextView.class);
      View view;
      // The preview view backs both a field and a click handler, so it is looked up once, cast for
      // the field and kept for unbind.
      view = finder.findRequiredView(source, R.id.album_preview, "field 'mAlbumImage' and method \'onAlbumClicked\'");
      target.mAlbumImage = (ImageView) finder.castView(view, R.id.album_preview, "field 'mAlbumImage'");
      albumPreviewView = view;
      // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession,
      // so one tap picks the album once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onAlbumClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here because the first one cleared the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitle = null;
      target.mPhotosCount = null;
      target.mAlbumImage = null;

      // Removing the listener stops the view from holding a reference to the unbound holder.
      albumPreviewView.setOnClickListener(null);
      albumPreviewView = null;

      this.target = null;
    }
  }
}
