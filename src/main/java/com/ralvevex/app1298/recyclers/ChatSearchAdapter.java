/*
 * Shows the caller's list of users with a single row layout and forwards a tap on a row's button
 * as that row's User. The adapter hands its image downloader provider, brand colour provider and
 * click listener to every holder it creates; each holder remembers the user it was last bound to
 * and passes that one to the listener when its button is tapped, so a recycled holder reports the
 * user it currently shows.
 */
package com.ralvevex.app1298.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.account.User;
import com.ralvevex.app1298.utils.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Users found by the chat search, each with a button that asks to message that user.
 */
public class ChatSearchAdapter extends RecyclerView.Adapter<ChatSearchAdapter.ViewHolder> {

    private static final String TAG = ChatSearchAdapter.class.getSimpleName();

    private final List<User> mItems;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final BrandColorProvider mBrandColorProvider;
    /**
     * Shared by all holders, which call it directly on a tap.
     */
    private final OnSendMessageClickListener mOnSendMessageClickListener;

    public ChatSearchAdapter(List<User> items, ImageDownloaderProvider imageDownloaderProvider,
                             BrandColorProvider brandColorProvider, OnSendMessageClickListener onSendMessageClickListener) {
        mItems = items;
        mImageDownloaderProvider = imageDownloaderProvider;
        mBrandColorProvider = brandColorProvider;
        mOnSendMessageClickListener = onSendMessageClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");

        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_search_item, parent, false);
        return new ViewHolder(root, mImageDownloaderProvider, mBrandColorProvider, mOnSendMessageClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_logo) CircleImageView mUserLogoView;
        @BindView(R.id.user_name) TextView mUserNameView;
        @BindView(R.id.send_message_button) TextView mSendMessageButton;

        private final ImageDownloaderProvider mImageDownloaderProvider;
        private final BrandColorProvider mBrandColorProvider;
        private final OnSendMessageClickListener mOnSendMessageClickListener;

        /**
         * Null until the first bind; replaced on every bind, so it matches the views' current
         * content.
         */
        private User mUser;

        public ViewHolder(View root, ImageDownloaderProvider imageDownloaderProvider,
                          BrandColorProvider brandColorProvider, OnSendMessageClickListener onSendMessageClickListener) {
            super(root);
            ButterKnife.bind(this, root);
            mImageDownloaderProvider = imageDownloaderProvider;
            mBrandColorProvider = brandColorProvider;
            mOnSendMessageClickListener = onSendMessageClickListener;
        }

        public void bind(User user) {
            mUser = user;

            // The image name goes to the downloader along with two fallback drawables and the
            // avatar view.
            mImageDownloaderProvider.getImageDownloader()
                    .downloadArtyGeekImage(user.imageName(), R.drawable.image_placeholder, R.drawable.placeholder_user_image, mUserLogoView);
            mUserNameView.setText(user.fullName());
            // The colour is asked of the provider on every bind, so a changed brand colour shows
            // on rows as they are rebound.
            mSendMessageButton.setTextColor(mBrandColorProvider.provideBrandColor());
        }

        @OnClick(R.id.send_message_button)
        public void onSendMessageClicked() {
            // Sends the user stored by the last bind, not one looked up by position.
            mOnSendMessageClickListener.onSendMessageClicked(mUser);
        }
    }

    /**
     * Called once per button tap with the row's user.
     */
    public interface OnSendMessageClickListener {
        void onSendMessageClicked(User user);
    }
}
