/*
 * Shows the users who liked an item, one LikerView per row built in code. Each bind gives the view
 * the image downloader and the model, plus a listener that turns a profile click into the liker's
 * owner id, which it passes to OnOpenProfileClickedListener.
 */
package com.ralvevex.app1298.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app1298.models.feed.LikeModel;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.views.LikerView;

import java.util.List;

public class LikerAdapter extends RecyclerView.Adapter<LikerAdapter.ViewHolder> {

    private static final String TAG = LikerAdapter.class.getSimpleName();

    /**
     * Held by reference and read directly for the count and for each bound row.
     */
    private final List<LikeModel> mLikers;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnOpenProfileClickedListener mOnOpenProfileClickedListener;

    public LikerAdapter(List<LikeModel> likers, ImageDownloaderProvider imageDownloaderProvider,
            OnOpenProfileClickedListener onOpenProfileClickedListener) {
        mLikers = likers;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnOpenProfileClickedListener = onOpenProfileClickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // ViewHolder casts its root to LikerView, so each holder must be given a LikerView.
        return new ViewHolder(new LikerView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LikeModel model = mLikers.get(position);
        // The holder is static, so the downloader and the profile listener are passed in on each
        // bind.
        holder.bind(model, mImageDownloaderProvider, mOnOpenProfileClickedListener);
    }

    @Override
    public int getItemCount() {
        return mLikers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final LikerView mLikerView;

        public ViewHolder(View root) {
            super(root);
            mLikerView = (LikerView) root;
        }

        public void bind(final LikeModel model, ImageDownloaderProvider imageDownloaderProvider,
                final OnOpenProfileClickedListener onOpenProfileClickedListener) {
            mLikerView.setImageDownloader(imageDownloaderProvider.getImageDownloader());
            // A new listener is created on every bind and replaces the one from any earlier bind
            // of this recycled view.
            mLikerView.setData(model, new LikerView.OnProfileClickedListener() {
                @Override
                public void onProfileClicked(LikeModel clickedLiker) {
                    // Uses the liker handed back by the view rather than the captured model, and
                    // opens the profile by that liker's owner id.
                    onOpenProfileClickedListener.onOpenProfileClickedListener(clickedLiker.ownerId());
                }
            });
        }
    }
}
