/*
 * Shows each GalleryItem of a list as a downloaded image in a grid cell and reports taps to a
 * picker listener. The adapter hands its own list, the listener and the image downloader source to
 * every holder it creates, so all holders share the same list reference and bind needs only the
 * item. bind starts an image download into the cell and shows a placeholder meanwhile. A tap
 * passes the tapped image view, that shared list and the cell's current adapter position.
 */
package com.ralvevex.app1298.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.fragments.interfaces.OnGalleryItemPickedListener;
import com.ralvevex.app1298.models.gallery.GalleryItem;
import com.ralvevex.app1298.utils.Logger;

import java.util.List;

/**
 * The grid of one album's pictures. Tapping a picture hands its thumbnail, the whole list and its
 * position to the listener, which opens the pager there.
 */
public class GalleryItemsAdapter extends RecyclerView.Adapter<GalleryItemsAdapter.ViewHolder> {

    private static final String TAG = GalleryItemsAdapter.class.getSimpleName();

    private final List<GalleryItem> mItems;
    private final OnGalleryItemPickedListener mOnGalleryItemPickedListener;
    private final ImageDownloaderProvider mImageDownloaderProvider;

    public GalleryItemsAdapter(List<GalleryItem> items, OnGalleryItemPickedListener onGalleryItemPickedListener,
                               ImageDownloaderProvider imageDownloaderProvider) {
        mItems = items;
        mOnGalleryItemPickedListener = onGalleryItemPickedListener;
        mImageDownloaderProvider = imageDownloaderProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.gallery_grid_item, parent, false);
        // Every holder gets the same list, so the position reported on a tap indexes into the list
        // the listener receives.
        return new ViewHolder(view, mItems, mOnGalleryItemPickedListener, mImageDownloaderProvider);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are recycled, so bind must overwrite the image each time. The placeholder covers
        // the cell until the new download lands.
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gallery_item_image) ImageView mImage;

        private final List<GalleryItem> mItems;
        private final OnGalleryItemPickedListener mOnGalleryItemPickedListener;
        private final ImageDownloaderProvider mImageDownloaderProvider;

        public ViewHolder(View root, List<GalleryItem> items, OnGalleryItemPickedListener onGalleryItemPickedListener,
                          ImageDownloaderProvider imageDownloaderProvider) {
            super(root);
            ButterKnife.bind(this, root);
            mItems = items;
            mOnGalleryItemPickedListener = onGalleryItemPickedListener;
            mImageDownloaderProvider = imageDownloaderProvider;
        }

        public void bind(GalleryItem item) {
            // Asks the provider for the downloader on every bind rather than keeping one in the
            // holder.
            mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(
                    item.imageName(), R.drawable.image_placeholder, mImage);
        }

        @OnClick(R.id.gallery_item_image) public void onItemClicked() {
            // Reads the position at tap time rather than at bind time, so it matches the cell's
            // place after earlier items have been inserted or removed.
            mOnGalleryItemPickedListener.onGalleryItemPicked(mImage, mItems, getAdapterPosition());
        }
    }
}
