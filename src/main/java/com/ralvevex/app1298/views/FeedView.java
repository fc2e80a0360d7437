/*
 * Shows one feed post as a vertical list: author avatar and name, date, text, an optional photo or
 * video in a sized container, and like, likes-count, comments and share controls, or a single
 * product button when the post links to a product. Subclasses pick the layout through layoutId(),
 * which init() inflates from every constructor before it looks up the child views. Callers set the
 * adapter, downloader, animation, brand colour and listeners with chained setters, then call
 * bindModel. Every click handler reads whichever FeedModel was bound last. bindModel reads the
 * downloader, brand colour and like animation, so set those before binding; play and stop drive
 * the embedded video player for the bound post.
 */
package com.ralvevex.app1298.views;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app1298.models.feed.FeedModel;
import com.ralvevex.app1298.utils.MeasureUtils;
import com.ralvevex.app1298.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.Locale;

public abstract class FeedView extends LinearLayout {
    /**
     * Fallback container height in dp, used when the model gives no usable image size; converted
     * to pixels in adjustMediaContainerHeight.
     */
    private static final int DEFAULT_MEDIA_CONTAINER_HEIGHT_DP = 400;

    private TextView mThreeDotsMenuView;
    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mDateView;
    private TextView mCommentView;
    private FrameLayout mPhotoContainer;
    private ImageView mPhotoView;
    private View mViewShopProductView;
    private ImageView mAnimatedLikeView;
    private ImageView mLikeButtonView;
    private TextView mLikesButton;
    private TextView mCommentsButtonView;
    private TextView mShareButtonView;
    private ExoVideoView mExoVideoView;

    /**
     * Supplied from outside; startLikeAnimation puts a new listener on it for each like, and
     * bindModel cancels it on every rebind.
     */
    private Animation mLikeAnimation;

    private ImageDownloader mImageDownloader;

    /**
     * The post currently shown; handlers read this field at click time instead of capturing a
     * model, so listeners set once stay valid when the view is rebound to another post.
     */
    private FeedModel mFeedModel;
    private int mBrandColor;
    /**
     * Never used by this view itself; it is only handed to OnFeedLikeToggledListener together with
     * the toggled model.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * Display width in pixels, read once in init; the media height is scaled against this rather
     * than against the view's measured width.
     */
    private int mScreenWidth;

    /**
     * Called from init during the FeedView constructor, before subclass field initializers run, so
     * it must not depend on subclass instance fields. The layout must hold every id looked up in
     * init, with widget types that match the casts there.
     */
    public abstract int layoutId();

    public FeedView(Context context) {
        super(context);
        init();
    }

    public FeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // Inflating with this as root attaches the layout's children to this view and returns
        // this, so the lookups below search the inflated content.
        View root = inflate(getContext(), layoutId(), this);
        mThreeDotsMenuView = (TextView)root.findViewById(R.id.menu_button);
        mUserLogoView = (CircleImageView)root.findViewById(R.id.user_logo);
        mUserNameView = (TextView)root.findViewById(R.id.user_name);
        mDateView = (TextView)root.findViewById(R.id.date);
        mCommentView = (TextView)root.findViewById(R.id.user_comment);
        mPhotoContainer = (FrameLayout)root.findViewById(R.id.photo_container);
        mPhotoView = (ImageView)root.findViewById(R.id.photo);
        mAnimatedLikeView = (ImageView)root.findViewById(R.id.animated_like);
        mViewShopProductView = root.findViewById(R.id.view_shop_product);
        mLikeButtonView = (ImageView)root.findViewById(R.id.like_button);
        mLikesButton = (TextView)root.findViewById(R.id.likes_button);
        mCommentsButtonView = (TextView)root.findViewById(R.id.comments_button);
        mShareButtonView = (TextView)root.findViewById(R.id.share_button);
        mExoVideoView = (ExoVideoView)root.findViewById(R.id.video_view);
    }

    /**
     * Setters only store values and return this for chaining; nothing is redrawn until the next
     * bindModel.
     */
    public FeedView setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        return this;
    }

    public FeedView setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
        return this;
    }

    public FeedView setLikeAnimation(Animation likeAnimation) {
        mLikeAnimation = likeAnimation;
        return this;
    }

    public FeedView setBrandColor(int brandColor) {
        mBrandColor = brandColor;
        return this;
    }

    /**
     * One listener serves both avatar and name; it opens a profile only when the listener is
     * non-null and the bound post's author is a client, otherwise the click does nothing.
     */
    public FeedView setOnOpenProfileClickedListener(final OnOpenProfileClickedListener listener) {
        View.OnClickListener onLogoNameClickedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && mFeedModel.isClient()) {
                    listener.onOpenProfileClickedListener(mFeedModel.userId());
                }
            }
        };
        mUserNameView.setOnClickListener(onLogoNameClickedListener);
        mUserLogoView.setOnClickListener(onLogoNameClickedListener);
        return this;
    }

    public FeedView setOnFeedReportClickedListener(final OnFeedReportClickedListener listener) {
        View.OnClickListener onThreeDotsClickedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup anchored to the three-dots view is built on every click; only the
                // report item is handled, and it passes the bound post's id.
                PopupMenu popup = new PopupMenu(v.getContext(), mThreeDotsMenuView);
                popup.inflate(R.menu.menu_item_feed);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_item_report:
                                if (listener != null) {
                                    listener.onFeedReportClicked(mFeedModel.id());
                                }
                                break;
                        }
                        // Returning false tells PopupMenu the click was not consumed here.
                        return false;
                    }
                });
                popup.show();
            }
        };
        mThreeDotsMenuView.setOnClickListener(onThreeDotsClickedListener);
        return this;
    }

    public FeedView setOnFeedPhotoClickedListener(final OnFeedPhotoClickedListener listener) {
        View.OnClickListener onFeedPhotoClickedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the photo and the video view share this listener; for video the player's
                // preview image is passed, so the caller gets the view that shows the still.
                listener.onFeedPhotoClicked(v == mExoVideoView ? mExoVideoView.preview() : mPhotoView, mFeedModel);
            }
        };
        mPhotoView.setOnClickListener(onFeedPhotoClickedListener);
        mExoVideoView.setOnClickListener(onFeedPhotoClickedListener);
        return this;
    }

    public FeedView setOnFeedLikeToggledListener(final OnFeedLikeToggledListener listener) {
        View.OnClickListener onFeedLikeToggledListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model, icon and listener see the new liked state first; the count is changed
                // afterwards, so the listener gets the old likesCount. Example: not liked with 4
                // likes, a click gives liked with 5 and plays the animation; a second click gives
                // 4 with no animation.
                boolean newIsLiked = !mFeedModel.isLiked();
                mFeedModel.setIsLiked(newIsLiked);
                setLiked(newIsLiked);
                listener.onFeedLikeToggled(mFeedModel, mAdapter);

                int changeCount = newIsLiked ? 1 : -1;
                int updatedLikesCount = mFeedModel.likesCount() + changeCount;
                mFeedModel.setLikesCount(updatedLikesCount);
                updateLikeCountButton(updatedLikesCount);

                if (newIsLiked) {
                    startLikeAnimation(mLikeAnimation);
                }
            }
        };
        mLikeButtonView.setOnClickListener(onFeedLikeToggledListener);
        return this;
    }

    public FeedView setOnFeedViewProductClickedListener(final OnProductDescriptionClickListener listener) {
        View.OnClickListener onViewProductClickedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // productId() is boxed, and a null value marks a non-product post, as in
                // bindModel; this button is only shown when it is non-null.
                listener.onProductDescriptionClicked(mFeedModel.productId().intValue());
            }
        };
        mViewShopProductView.setOnClickListener(onViewProductClickedListener);
        return this;
    }

    public FeedView setOnFeedLikesClickedListener(final OnFeedLikesClickedListener listener) {
        View.OnClickListener onFeedLikesClickedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFeedLikesClickedListener(mFeedModel.id());
            }
        };
        mLikesButton.setOnClickListener(onFeedLikesClickedListener);
        return this;
    }

    public FeedView setOnFeedCommentsClickedListener(final OnFeedCommentsClickedListener listener) {
        View.OnClickListener onFeedCommentsClickedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFeedCommentsClicked(mFeedModel.id());
            }
        };
        mCommentsButtonView.setOnClickListener(onFeedCommentsClickedListener);
        return this;
    }

    public FeedView setOnShareClickedListener(final OnShareClickedListener listener) {
        View.OnClickListener onShareClickedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the share button itself as the view for the callback.
                listener.onShareClicked(mShareButtonView, mFeedModel);
            }
        };
        mShareButtonView.setOnClickListener(onShareClickedListener);
        return this;
    }

    public void bindModel(FeedModel model) {
        mFeedModel = model;

        // Empty image name shows the bundled placeholder; with no downloader set, the avatar keeps
        // whatever image it already had.
        if (Utils.isEmpty(model.userImageName())) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else if (mImageDownloader != null) {
            mImageDownloader.downloadArtyGeekImage(model.userImageName(), R.drawable.image_placeholder, mUserLogoView);
        }

        // Null or empty names show "Unknown"; the name is drawn in the brand colour set
        // beforehand.
        mUserNameView.setText(Utils.isEmpty(model.userName()) ? "Unknown" : model.userName());
        mUserNameView.setTextColor(mBrandColor);

        mDateView.setText(formatDate(model.createdOn()));

        mCommentView.setText(model.text());

        String photoName = model.imageName();
        boolean isPhotoExist = !Utils.isEmpty(photoName);
        // Video takes priority even without an image name, and imageName then serves as the still
        // for the player's preview; a photo is shown only for non-video posts with an image name,
        // and with neither the whole container is hidden.
        if (model.isVideo()) {
            adjustMediaContainerHeight();

            mPhotoContainer.setVisibility(View.VISIBLE);
            mPhotoView.setVisibility(GONE);
            mExoVideoView.setVisibility(VISIBLE);
            mExoVideoView.setBrandColor(mBrandColor);

            mImageDownloader.downloadArtyGeekImage(photoName, R.drawable.image_placeholder, mExoVideoView.preview());
        } else if (isPhotoExist) {
            adjustMediaContainerHeight();

            mPhotoContainer.setVisibility(View.VISIBLE);
            mPhotoView.setVisibility(VISIBLE);
            mExoVideoView.setVisibility(GONE);

            mImageDownloader.downloadArtyGeekImage(photoName, R.drawable.image_placeholder, mPhotoView);
        } else {
            mPhotoContainer.setVisibility(View.GONE);
        }
        // Runs before updateLikeCountButton, which can hide the likes button again when the count
        // is zero.
        setViewProductVisible(model.productId() != null);

        mCommentsButtonView.setText(String.valueOf(model.commentsCount()));
        updateLikeCountButton(model.likesCount());
        setLiked(model.isLiked());

        // Resets any heart overlay left by the post this recycled view showed before.
        mLikeAnimation.cancel();
        mAnimatedLikeView.clearAnimation();
        mAnimatedLikeView.setVisibility(View.INVISIBLE);
    }

    /**
     * Product posts swap all four social controls for the single product button, and the reverse
     * for ordinary posts.
     */
    private void setViewProductVisible(boolean isProductFeed) {
        if (isProductFeed) {
            mViewShopProductView.setVisibility(View.VISIBLE);
            mLikeButtonView.setVisibility(View.GONE);
            mLikesButton.setVisibility(View.GONE);
            mCommentsButtonView.setVisibility(View.GONE);
            mShareButtonView.setVisibility(View.GONE);
        } else {
            mViewShopProductView.setVisibility(View.GONE);
            mLikeButtonView.setVisibility(View.VISIBLE);
            mLikesButton.setVisibility(View.VISIBLE);
            mCommentsButtonView.setVisibility(View.VISIBLE);
            mShareButtonView.setVisibility(View.VISIBLE);
        }
    }

    // Scales the media container to the screen width, keeping the image aspect ratio when known
    private void adjustMediaContainerHeight() {
        // Both branches give screenWidth * height / width. Example: screen 1080 px, image 800x1200
        // is portrait, 1080 * 1.5 = 1620; image 1200x800 gives 1080 / 1.5 = 720. If either size is
        // zero, the dp default is kept.
        int newHeight = MeasureUtils.dp2px(getResources(), DEFAULT_MEDIA_CONTAINER_HEIGHT_DP);
        int width = mFeedModel.imageWidth();
        int height = mFeedModel.imageHeight();
        if (width != 0 && height != 0) {
            boolean isPortrait = height > width;
            if (isPortrait) {
                newHeight = (int) (mScreenWidth * (height / (float) width));
            } else {
                newHeight = (int) (mScreenWidth / (width / (float) height));
            }
        }

        // The cast requires the container's parent in the inflated layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LayoutParams)mPhotoContainer.getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = newHeight;
        mPhotoContainer.setLayoutParams(params);
    }

    /**
     * Shows the overlay and hides it again when the animation ends; the listener is replaced on
     * every call, so only the latest one is active.
     */
    private void startLikeAnimation(Animation likeAnimation) {
        mAnimatedLikeView.setVisibility(View.VISIBLE);
        likeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimatedLikeView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mAnimatedLikeView.startAnimation(likeAnimation);
    }

    /**
     * The likes button is hidden for product posts and when the count is zero; the count is both
     * the plural quantity and the format argument of the LIKE plurals.
     */
    private void updateLikeCountButton(int likesCount) {
        boolean isProductFeed = mFeedModel.productId() != null;
        mLikesButton.setVisibility(!isProductFeed && likesCount != 0 ? View.VISIBLE : View.GONE);
        mLikesButton.setText(mLikesButton.getResources().getQuantityString(R.plurals.LIKE, likesCount, likesCount));
    }

    private void setLiked(boolean liked) {
        mLikeButtonView.setImageResource(liked ? R.drawable.ic_like_pressed : R.drawable.ic_like_normal);
    }

    /**
     * Formats in Configuration.DEFAULT_TIME_ZONE with the device locale as two-digit day,
     * abbreviated month name, four-digit year, then 24-hour hour and minute.
     */
    private String formatDate(long timeMillis) {
        Calendar calendar = Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE);
        calendar.setTimeInMillis(timeMillis);
        return String.format(Locale.getDefault(), "%1$td %1$tb %1$tY, %1$tH:%1$tM", calendar);
    }

    /**
     * Plays the bound model's video name, so bindModel has to have run first.
     */
    public void play() {
        mExoVideoView.play(mFeedModel.videoName());
    }

    public void stop() {
        mExoVideoView.stop();
    }

    /**
     * Gets the share button and the bound post when the share button is clicked.
     */
    public interface OnShareClickedListener {

        void onShareClicked(View v, FeedModel model);

    }

}
