/*
 * Builds a list that is the optional profile header followed by one FeedView per FeedModel, so
 * every position past the header is shifted by headerCount when reading the feed list. Post rows
 * are made in code, not inflated: each FeedView gets the template layout id, full-width layout
 * params, this adapter and every listener at creation, while the image downloader, brand colour
 * and model are applied on each bind. The payload overload of onBindViewHolder handles focus
 * events without a full rebind, and the header's button shows only when isOtherUser allows it.
 */
package com.ralvevex.app1298.recyclers;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.fragments.account.LoggedUserIdProvider;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app1298.fragments.interfaces.OnSendMessageClickedListener;
import com.ralvevex.app1298.models.account.UserProfile;
import com.ralvevex.app1298.models.event.bus.FeedFocusLostEvent;
import com.ralvevex.app1298.models.event.bus.FeedFocusReachedEvent;
import com.ralvevex.app1298.models.feed.FeedModel;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.Utils;
import com.ralvevex.app1298.views.FeedView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Feed posts, one FeedView row each, in the template's row layout. With a user profile, the list
 * starts with that user's header (photo, name, send message). The focus payloads that the feed
 * sends play and stop a video row.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = FeedAdapter.class.getSimpleName();

    /**
     * Row types from getItemViewType; only position 0 can be the header, and only when a profile
     * was given.
     */
    private static final int PROFILE_HEADER_TYPE = 0;
    private static final int FEED_TYPE = 1;

    /**
     * Used to inflate the header and to construct each FeedView, in place of the parent's context.
     */
    private final Context mContext;
    private final int mLayoutId;
    private final List<FeedModel> mFeeds;
    /**
     * Null means no header row; non-null means position 0 is the header and it is shown with this
     * profile.
     */
    private final UserProfile mUserProfile;
    /**
     * May be null; isOtherUser then treats the viewer as having no logged id.
     */
    private final LoggedUserIdProvider mLoggedUserIdProvider;
    /**
     * Null hides the header's button, since isOtherUser returns false without it.
     */
    private final OnSendMessageClickedListener mOnSendMessageClickedListener;
    private final OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private final BrandColorProvider mBrandColorProvider;
    private final FeedView.OnShareClickedListener mOnShareClickedListener;
    private final OnFeedLikeToggledListener mOnFeedLikeToggledListener;
    private final OnFeedCommentsClickedListener mOnFeedCommentsClickedListener;
    private final OnFeedLikesClickedListener mOnFeedLikesClickedListener;
    private final OnFeedPhotoClickedListener mOnFeedPhotoClickedListener;
    private final OnFeedReportClickedListener mOnFeedReportClickedListener;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;

    public FeedAdapter(Context context, @LayoutRes int layoutId, List<FeedModel> feeds, UserProfile userProfile,
                       LoggedUserIdProvider loggedUserIdProvider,
                       OnSendMessageClickedListener onSendMessageClickedListener,
                       OnOpenProfileClickedListener onOpenProfileClickedListener,
                       BrandColorProvider brandColorProvider, FeedView.OnShareClickedListener onShareClickedListener,
                       OnFeedLikeToggledListener onFeedLikeToggledListener,
                       OnFeedCommentsClickedListener onFeedCommentsClickedListener,
                       OnFeedLikesClickedListener onFeedLikesClickedListener,
                       OnFeedPhotoClickedListener onFeedPhotoClickedListener,
                       OnFeedReportClickedListener onFeedReportClickedListener,
                       ImageDownloaderProvider imageDownloaderProvider,
                       OnProductDescriptionClickListener onProductDescriptionClickListener) {
        mContext = context;
        mLayoutId = layoutId;
        mFeeds = feeds;
        mUserProfile = userProfile;
        mLoggedUserIdProvider = loggedUserIdProvider;
        mOnSendMessageClickedListener = onSendMessageClickedListener;
        mOnOpenProfileClickedListener = onOpenProfileClickedListener;
        mBrandColorProvider = brandColorProvider;
        mOnShareClickedListener = onShareClickedListener;
        mOnFeedLikeToggledListener = onFeedLikeToggledListener;
        mOnFeedCommentsClickedListener = onFeedCommentsClickedListener;
        mOnFeedLikesClickedListener = onFeedLikesClickedListener;
        mOnFeedPhotoClickedListener = onFeedPhotoClickedListener;
        mOnFeedReportClickedListener = onFeedReportClickedListener;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnProductDescriptionClickListener = onProductDescriptionClickListener;
    }

    /**
     * The header offset; every index into mFeeds subtracts it.
     */
    private int headerCount() {
        return mUserProfile == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a profile, position 0 is the header and 1 onward are posts; without one, every
        // position is a post.
        return position < headerCount() ? PROFILE_HEADER_TYPE : FEED_TYPE;
    }

    @Override
    public int getItemCount() {
        // Example: 5 posts and a profile give 6 rows; 5 posts and no profile give 5.
        return headerCount() + mFeeds.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder, type " + viewType);
        if (viewType == PROFILE_HEADER_TYPE) {
            // attachToRoot false leaves adding the header to RecyclerView while still applying the
            // parent's layout params.
            View root = LayoutInflater.from(mContext).inflate(R.layout.feed_profile_header, parent, false);
            return new ProfileHeaderViewHolder(root, mOnSendMessageClickedListener);
        }
        // FeedView asks for its layout from its own constructor, before the fields of a subclass
        // are set; the captured local is set before that call.
        final int layoutId = mLayoutId;
        FeedView feedView = new FeedView(mContext) {
            @Override
            public int layoutId() {
                return layoutId;
            }
        };
        // A view made in code has no layout params; these make the row full width and as tall as
        // its content inside the list.
        feedView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // setAdapter(this) gives the view a reference to this adapter; the listeners are set only
        // here, so a rebind does not change them.
        feedView.setAdapter(this)
                .setLikeAnimation(AnimationUtils.loadAnimation(mContext, R.anim.like_appear))
                .setOnOpenProfileClickedListener(mOnOpenProfileClickedListener)
                .setOnFeedReportClickedListener(mOnFeedReportClickedListener)
                .setOnFeedPhotoClickedListener(mOnFeedPhotoClickedListener)
                .setOnFeedLikeToggledListener(mOnFeedLikeToggledListener)
                .setOnFeedViewProductClickedListener(mOnProductDescriptionClickListener)
                .setOnFeedLikesClickedListener(mOnFeedLikesClickedListener)
                .setOnFeedCommentsClickedListener(mOnFeedCommentsClickedListener)
                .setOnShareClickedListener(mOnShareClickedListener);
        return new FeedViewHolder(feedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides the branch; a header holder is bound from mUserProfile, which
        // is non-null whenever the header exists. For a post, with a header, position 3 reads
        // mFeeds index 2.
        if (holder instanceof ProfileHeaderViewHolder) {
            ((ProfileHeaderViewHolder) holder).bind(mUserProfile, isOtherUser(), mImageDownloaderProvider,
                    mBrandColorProvider.provideBrandColor());
        } else {
            ((FeedViewHolder) holder).bind(mFeeds.get(position - headerCount()), mImageDownloaderProvider,
                    mBrandColorProvider.provideBrandColor());
        }
    }

    /**
     * An empty payload list means a full bind. A focus payload plays or stops the row's video and
     * leaves the rest of the row as it is.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView passes an empty list for a normal bind, so that case falls back to the full
        // bind above.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        // The header has no video, so payloads for it are ignored.
        if (!(holder instanceof FeedViewHolder)) {
            return;
        }
        FeedView feedView = ((FeedViewHolder) holder).mFeedView;
        // Same offset as the full bind: with a header, position 1 reads post 0.
        boolean isVideo = mFeeds.get(position - headerCount()).isVideo();
        // Payloads are applied in list order, so reached then lost on a video row plays and then
        // stops it; a reached event on a non-video row does nothing, while a lost event stops any
        // post row. Other payload types are ignored.
        for (Object payload : payloads) {
            if (payload instanceof FeedFocusReachedEvent && isVideo) {
                feedView.play();
            } else if (payload instanceof FeedFocusLostEvent) {
                feedView.stop();
            }
        }
    }

    // The send message button is for other users' profiles only.
    private boolean isOtherUser() {
        // A missing provider and a provider returning null both give a null id.
        Integer loggedUserId = mLoggedUserIdProvider == null ? null : mLoggedUserIdProvider.provideLoggedUserId();
        // No listener gives false. With one, a null logged id gives true; otherwise the result is
        // the != comparison between the logged id and the profile's id.
        return mOnSendMessageClickedListener != null
                && (loggedUserId == null || loggedUserId != mUserProfile.id());
    }

    public static class FeedViewHolder extends RecyclerView.ViewHolder {

        /**
         * The whole row is this FeedView; the payload path reaches it through this field.
         */
        private final FeedView mFeedView;

        public FeedViewHolder(FeedView feedView) {
            super(feedView);
            mFeedView = feedView;
        }

        public void bind(FeedModel model, ImageDownloaderProvider imageDownloaderProvider, int brandColor) {
            // The downloader is null until the host is injected, so it is taken at bind time.
            mFeedView.setImageDownloader(imageDownloaderProvider.getImageDownloader())
                    .setBrandColor(brandColor);
            // Stops whatever a recycled view was playing before it shows a new post; playback is
            // started again by a focus-reached payload.
            mFeedView.stop();
            mFeedView.bindModel(model);
        }
    }

    public static class ProfileHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_logo) CircleImageView mUserLogoView;
        @BindView(R.id.user_name) TextView mUserNameView;
        @BindView(R.id.send_message_button) TextView mSendMessageButton;

        /**
         * Null only when the button is hidden, since a null listener makes isOtherUser false and
         * bind then sets the button GONE.
         */
        private final OnSendMessageClickedListener mOnSendMessageClickedListener;

        /**
         * Set on each bind and read by the tap handler.
         */
        private UserProfile mUserProfile;

        public ProfileHeaderViewHolder(View root, OnSendMessageClickedListener onSendMessageClickedListener) {
            super(root);
            ButterKnife.bind(this, root);
            mOnSendMessageClickedListener = onSendMessageClickedListener;
        }

        public void bind(UserProfile userProfile, boolean canSendMessage,
                         ImageDownloaderProvider imageDownloaderProvider, int brandColor) {
            mUserProfile = userProfile;
            // When Utils.isEmpty reports the image name empty, the local placeholder is set
            // directly instead of asking the downloader.
            if (Utils.isEmpty(userProfile.imageName())) {
                mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
            } else {
                // This call passes one placeholder drawable, unlike the chat rows, which also pass
                // a user placeholder.
                imageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(userProfile.imageName(),
                        R.drawable.image_placeholder, mUserLogoView);
            }
            mUserNameView.setText(userProfile.fullName());
            mSendMessageButton.setTextColor(brandColor);
            // canSendMessage comes from isOtherUser, computed by the adapter at each bind.
            mSendMessageButton.setVisibility(canSendMessage ? View.VISIBLE : View.GONE);
        }

        @OnClick(R.id.send_message_button)
        public void onSendMessageClicked() {
            // Sends the profile stored by the last bind.
            mOnSendMessageClickedListener.onSendMessageClicked(mUserProfile);
        }
    }
}
