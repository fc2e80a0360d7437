/*
 * Shows gallery albums as rows inflated from gallery_album_item, each with a title, a photo count
 * and a preview image loaded through the image downloader. Holders get the album-picked listener
 * and the downloader once, at creation; each bind stores the current album so that a tap on the
 * preview reports the album the row shows now. View fields and the click handler are wired by
 * ButterKnife.
 */
package com.ralvevex.app1298.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.fragments.interfaces.OnGalleryAlbumPickedListener;
import com.ralvevex.app1298.models.gallery.GalleryAlbum;
import com.ralvevex.app1298.utils.Logger;

import java.util.List;

public class GalleryAlbumsAdapter extends RecyclerView.Adapter<GalleryAlbumsAdapter.ViewHolder> {

    private static final String TAG = GalleryAlbumsAdapter.class.getSimpleName();

    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly.
     */
    private final List<GalleryAlbum> mAlbums;
    private final OnGalleryAlbumPickedListener mOnGalleryAlbumPickedListener;
    private final ImageDownloaderProvider mImageDownloaderProvider;

    public GalleryAlbumsAdapter(List<GalleryAlbum> albums, OnGalleryAlbumPickedListener onGalleryAlbumPickedListener,
                                ImageDownloaderProvider imageDownloaderProvider) {
        mAlbums = albums;
        mOnGalleryAlbumPickedListener = onGalleryAlbumPickedListener;
        mImageDownloaderProvider = imageDownloaderProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params are resolved.
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.gallery_album_item, parent, false);
        // The listener and downloader are the same for every row, so they are given once per
        // holder, not on each bind.
        return new ViewHolder(view, mOnGalleryAlbumPickedListener, mImageDownloaderProvider);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GalleryAlbum album = mAlbums.get(position);
        holder.bind(album);
    }

    @Override
    public int getItemCount() {
        return mAlbums.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.album_title) TextView mTitle;
        @BindView(R.id.photos_count) TextView mPhotosCount;
        @BindView(R.id.album_preview) ImageView mAlbumImage;

        private final OnGalleryAlbumPickedListener mOnGalleryAlbumPickedListener;
        private final ImageDownloaderProvider mImageDownloaderProvider;

        /**
         * Replaced on each bind, so after recycling a click reports the album currently shown
         * rather than an earlier one.
         */
        private GalleryAlbum mAlbum;

        public ViewHolder(View root, OnGalleryAlbumPickedListener onGalleryAlbumPickedListener,
                          ImageDownloaderProvider imageDownloaderProvider) {
            super(root);
            // Fills the @BindView fields and the @OnClick handler, which is why those members are
            // not private.
            ButterKnife.bind(this, root);
            mOnGalleryAlbumPickedListener = onGalleryAlbumPickedListener;
            mImageDownloaderProvider = imageDownloaderProvider;
        }

        public void bind(GalleryAlbum album) {
            mAlbum = album;
            mTitle.setText(album.name());
            // Example: an album with itemsCount 12 shows "12 photos"; the text is built in code,
            // not from resources.
            mPhotosCount.setText(album.itemsCount() + " photos");
            // The image is requested by album image name, with image_placeholder as the
            // placeholder resource.
            mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(
                    album.imageName(), R.drawable.image_placeholder, mAlbumImage);
        }

        @OnClick(R.id.album_preview) public void onAlbumClicked() {
            // Reports the album stored by the latest bind.
            mOnGalleryAlbumPickedListener.onGalleryAlbumPicked(mAlbum);
        }
    }
}
