/*
 * Shows shop categories in a RecyclerView. Each row is inflated from a layout the caller chooses
 * and filled with the category's name and downloaded picture, and a click on the row hands that
 * category to the listener. The adapter holds the list, the layout id and both collaborators, and
 * passes the downloader and the listener into every ViewHolder it creates. The holder keeps the
 * last category it was bound to, so a click reports the category the row currently shows.
 */
package com.ralvevex.app1298.recyclers;

import android.support.annotation.LayoutRes;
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
import com.ralvevex.app1298.fragments.interfaces.OnCategoryPickedListener;
import com.ralvevex.app1298.models.shop.ShopCategoryModel;
import com.ralvevex.app1298.utils.Logger;

import java.util.List;

/**
 * Shop categories, one row per category in the template's row layout: picture and name. A click
 * reports the category to the listener.
 */
public class ShopCategoriesAdapter extends RecyclerView.Adapter<ShopCategoriesAdapter.ViewHolder> {

    private static final String TAG = ShopCategoriesAdapter.class.getSimpleName();

    /**
     * Held by reference, not copied, so changes to the caller's list show only after the caller
     * notifies the adapter.
     */
    private final List<ShopCategoryModel> mCategories;
    /**
     * Any layout given here must contain category_photo, category_name and root, which the
     * ViewHolder binding looks up.
     */
    private final int mItemLayoutId;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnCategoryPickedListener mOnCategoryPickedListener;

    public ShopCategoriesAdapter(List<ShopCategoryModel> categories, @LayoutRes int itemLayoutId,
                                 ImageDownloaderProvider imageDownloaderProvider,
                                 OnCategoryPickedListener onCategoryPickedListener) {
        mCategories = categories;
        mItemLayoutId = itemLayoutId;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnCategoryPickedListener = onCategoryPickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // attachToRoot is false because the RecyclerView adds the row itself, while the parent
        // still supplies the layout params.
        View root = LayoutInflater.from(parent.getContext()).inflate(mItemLayoutId, parent, false);
        return new ViewHolder(root, mImageDownloaderProvider, mOnCategoryPickedListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mCategories.get(position));
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.category_photo) ImageView mPhotoView;
        @BindView(R.id.category_name) TextView mNameView;

        private final ImageDownloaderProvider mImageDownloaderProvider;
        private final OnCategoryPickedListener mOnCategoryPickedListener;

        /**
         * Replaced on every bind, because rows are recycled for other positions.
         */
        private ShopCategoryModel mCategory;

        public ViewHolder(View root, ImageDownloaderProvider imageDownloaderProvider,
                          OnCategoryPickedListener onCategoryPickedListener) {
            super(root);
            ButterKnife.bind(this, root);
            mImageDownloaderProvider = imageDownloaderProvider;
            mOnCategoryPickedListener = onCategoryPickedListener;
        }

        public void bind(ShopCategoryModel category) {
            mCategory = category;
            mNameView.setText(category.name());
            // Fetches the picture by its image name into mPhotoView, giving product_default as the
            // default drawable.
            mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(
                    category.imageName(), R.drawable.product_default, mPhotoView);
        }

        @OnClick(R.id.root)
        public void onCategoryClicked() {
            mOnCategoryPickedListener.onCategoryPicked(mCategory);
        }
    }
}
