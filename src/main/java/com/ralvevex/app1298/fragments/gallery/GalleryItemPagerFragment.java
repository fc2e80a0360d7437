/*
 * Shows a swipeable full-screen gallery with a like button, a like count and a share button for
 * the page on screen. newInstance packs the items and the start position into arguments.
 * onViewCreated reads them back, fills the pager and applies colours chosen by the host's
 * template. onActivityCreated then injects dependencies and loads the start image into the
 * transition photo. A like flips the item locally at once and sends a request; the flip is undone
 * if the request fails or the view is destroyed before the reply. Sharing sends a share-count
 * request and hands the image to ShareHelper.
 */
package com.ralvevex.app1298.fragments.gallery;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.adapters.GalleryItemsPagerAdapter;
import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.AppSettingsManager;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1298.models.gallery.GalleryItem;
import com.ralvevex.app1298.models.gallery.ToggleAlbumItemLikeModel;
import com.ralvevex.app1298.models.templates.TemplateProvider;
import com.ralvevex.app1298.models.tools.ShareMessageBuilder;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.MultiplyClickPreventor;
import com.ralvevex.app1298.utils.ShareHelper;
import com.ralvevex.app1298.utils.ViewUtils;
import com.ralvevex.app1298.utils.listeners.SimpleTransitionListener;
import com.ralvevex.app1298.views.VelocityViewPager;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Registers itself as the pager's page listener, which drives zoom resets and like-indicator
 * refreshes, and is passed to the pager adapter as an ImageDownloaderProvider.
 */
public class GalleryItemPagerFragment extends Fragment implements OnDrawerOptionEnabled, ImageDownloaderProvider, VelocityViewPager.OnPageChangeListener {

    /**
     * Argument keys written by newInstance and read in onViewCreated.
     */
    private static final String ITEMS_EXTRA = "ITEMS_EXTRA";
    private static final String POSITION_EXTRA = "POSITION_EXTRA";
    private static final String SHOULD_ANIMATE_TRANSITION_EXTRA = "SHOULD_ANIMATE_TRANSITION_EXTRA";

    public static final String TAG = GalleryItemPagerFragment.class.getSimpleName();

    @BindView(R.id.root)
    FrameLayout mRoot;
    @BindView(R.id.view_pager)
    VelocityViewPager mViewPager;
    @BindView(R.id.gallery_photo)
    ImageView mGalleryPhoto;
    @BindView(R.id.gallery_photo_background)
    View mGalleryPhotoBackground;
    @BindView(R.id.animated_like)
    ImageView mAnimatedLike;
    @BindView(R.id.bottom_pane)
    LinearLayout mBottomPane;
    @BindView(R.id.like_button)
    ImageView mLikeButton;
    @BindView(R.id.likes_count)
    TextView mLikesCount;
    @BindView(R.id.share_button)
    ImageView mShareButton;

    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    AppBrandManager mAppBrandManager;
    @Inject
    AppSettingsManager mAppSettingsManager;
    @Inject
    RequestManager mRequestManager;
    /**
     * Kept so onDestroyView can unsubscribe requests that are still pending when the view goes
     * away.
     */
    private ResponseSubscriber<ResponseBody> mToggleAlbumItemLikeSubscriber;
    private ResponseSubscriber<ResponseBody> mIncrementSharesSubscriber;

    private List<GalleryItem> mItems;
    private String mCurrentImageName;
    private TemplateProvider mTemplateProvider;

    /**
     * Icon for an unliked item, chosen by initAppearance; updateLikeIndicator relies on it, so
     * initAppearance must run first.
     */
    @DrawableRes
    private int mLikeNormal;

    private Animation mLikeAnimation;
    private ShareHelper mShareHelper;
    /**
     * True from sending a like request until its reply. mLikeTogglingItem is the item that was
     * flipped, and a revert uses it rather than the page on screen, since the user may swipe while
     * the request is pending.
     */
    private boolean mLikeToggleReceiving = false;
    private GalleryItem mLikeTogglingItem;

    public static GalleryItemPagerFragment newInstance(List<GalleryItem> items, int initialPosition) {
        GalleryItemPagerFragment fragment = new GalleryItemPagerFragment();
        Bundle args = new Bundle();
        // The cast needs a list whose runtime class is Serializable; any other list throws
        // ClassCastException here.
        args.putSerializable(ITEMS_EXTRA, (Serializable) items);
        args.putInt(POSITION_EXTRA, initialPosition);
        // The flag is set only from Lollipop on, so older versions never show the transition
        // photo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            args.putBoolean(SHOULD_ANIMATE_TRANSITION_EXTRA, true);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // When a shared-element enter transition exists, the photo copy and its background are
            // hidden 200 ms after it ends, which uncovers the pager beneath them.
            final Transition transition = (Transition) getSharedElementEnterTransition();
            if (transition != null) {
                transition.addListener(new SimpleTransitionListener() {
                    @Override
                    public void onTransitionEnd(Transition transition) {
                        ViewUtils.setVisibilityDelayed(mGalleryPhoto, View.GONE, 200);
                        ViewUtils.setVisibilityDelayed(mGalleryPhotoBackground, View.GONE, 200);
                    }
                });
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        try {
            // The host activity must implement TemplateProvider; the cast failure is rethrown with
            // a message naming that requirement.
            mTemplateProvider = (TemplateProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement TemplateProvider");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View fragmentView = inflater.inflate(R.layout.fragment_gallery_item_pager, container, false);
        // Fills the @BindView fields and click handlers; the returned Unbinder is not kept.
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        Bundle bundle = getArguments();
        // The pager, the like indicator and toggleLike all read and mutate these same item
        // objects.
        mItems = (List<GalleryItem>)bundle.getSerializable(ITEMS_EXTRA);
        final int initPosition = bundle.getInt(POSITION_EXTRA);

        // The flag is removed after first use, so a view recreated from the same arguments does
        // not show the transition photo again.
        if (bundle.getBoolean(SHOULD_ANIMATE_TRANSITION_EXTRA, false)) {
            mGalleryPhotoBackground.setVisibility(View.VISIBLE);
            mGalleryPhoto.setVisibility(View.VISIBLE);
            bundle.remove(SHOULD_ANIMATE_TRANSITION_EXTRA);
        }

        mLikeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.like_appear);

        mViewPager.setOnPageChangeListener(this);
        // The limit equals the item count, so every page stays alive once created; with 10 items
        // no page is ever dropped.
        mViewPager.setOffscreenPageLimit(mItems.size());
        mViewPager.setAdapter(new GalleryItemsPagerAdapter(mItems, this));
        mViewPager.setCurrentItem(initPosition);
        // Used only for the transition photo loaded in onActivityCreated.
        mCurrentImageName = mItems.get(initPosition).imageName();

        // initAppearance must come first because it sets mLikeNormal, which updateLikeIndicator
        // uses for unliked items.
        initAppearance();
        updateLikeIndicator(initPosition);
    }

    private void initAppearance() {
        // With a white template the pane, icons and text become grey-on-white; with a black one
        // they become white-on-black.
        boolean isBackgroundWhite = mTemplateProvider.provideTemplate().isWhiteGalleryFullscreen();
        mBottomPane.setBackgroundResource(isBackgroundWhite ? R.drawable.white_gradient_title_bg : R.drawable.black_gradient_title_bg);

        final int likeNormalResId = R.drawable.ic_gallery_white_like_normal;
        mLikeNormal = isBackgroundWhite ? R.drawable.ic_gallery_grey_like_normal : likeNormalResId;
        int backgroundColor = isBackgroundWhite ? Color.WHITE : Color.BLACK;
        mRoot.setBackgroundColor(backgroundColor);
        mGalleryPhotoBackground.setBackgroundColor(backgroundColor);

        mLikeButton.setImageResource(mLikeNormal);

        final int shareImageResId = R.drawable.ic_gallery_white_share;
        int shareButtonId = isBackgroundWhite ? R.drawable.ic_gallery_grey_share : shareImageResId;
        mShareButton.setImageResource(shareButtonId);

        int textColor = isBackgroundWhite ? Color.parseColor("#adadad") : Color.WHITE;
        mLikesCount.setTextColor(textColor);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        // Loads the start image into mGalleryPhoto, the overlay shown during the enter transition.
        getImageDownloader().downloadArtyGeekImage(mCurrentImageName, R.drawable.image_placeholder_black, mGalleryPhoto);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        // The helper serves one permission result and is then cleared, so later results are
        // ignored.
        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            mShareHelper = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mShareHelper != null) {
            // Only the running task is cancelled; the helper stays so a later permission result
            // can still reach it.
            mShareHelper.attemptCancelTask();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // A like is flipped locally before its request returns. If the view is destroyed while that
        // reply is still pending, the local flip is undone here. The subscription is dropped below,
        // so the reply never reaches this screen.
        if (mLikeToggleReceiving) {
            mLikeToggleReceiving = false;
            toggleLike(mLikeTogglingItem);
        }
        // Both subscriptions are dropped so their callbacks cannot touch this screen after its
        // view is gone.
        if (mToggleAlbumItemLikeSubscriber != null && !mToggleAlbumItemLikeSubscriber.isUnsubscribed()) {
            mToggleAlbumItemLikeSubscriber.unsubscribe();
        }
        if (mIncrementSharesSubscriber != null && !mIncrementSharesSubscriber.isUnsubscribed()) {
            mIncrementSharesSubscriber.unsubscribe();
        }
    }

    private void updateLikeIndicator(int position) {
        Logger.v(TAG, "updateLikeIndicator");
        // The position must be a valid index into mItems; the icon shows pressed for liked items
        // and mLikeNormal otherwise.
        GalleryItem item = mItems.get(position);
        String likesCount = String.valueOf(item.likesCount());
        mLikesCount.setText(likesCount);
        int likeButtonImageResId = item.isLiked() ? R.drawable.ic_gallery_like_pressed : mLikeNormal;
        mLikeButton.setImageResource(likeButtonImageResId);
    }

    private void startLikeAnimation() {
        mAnimatedLike.setVisibility(View.VISIBLE);
        // The listener is set again on each call, replacing the previous one; it hides the overlay
        // heart when the animation ends.
        mLikeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimatedLike.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mAnimatedLike.startAnimation(mLikeAnimation);
    }

    /**
     * This flips the item in place and adjusts its count by one. For example, unliked with
     * 5 likes becomes liked with 6, and the reverse returns it to 5. Only the transition to liked
     * plays the heart animation.
     */
    private void toggleLike(GalleryItem item) {
        boolean isLiked = !item.isLiked();
        item.setIsLiked(isLiked);
        item.setLikesCount(isLiked ? item.likesCount() + 1 : item.likesCount() - 1);
        if (isLiked) {
            startLikeAnimation();
        }
        // This repaints the page on screen, which may not be the toggled item's page; the
        // indicator always shows the current page, so that is still correct.
        updateLikeIndicator(mViewPager.getCurrentItem());
    }

    private GalleryItem currentItem() {
        return mItems.get(mViewPager.getCurrentItem());
    }

    @OnClick(R.id.like_button)
    public void onLikeClicked() {
        Logger.v(TAG, "onLikeClicked");
        // Taps are ignored while a reply is pending, so at most one like request is in flight and
        // a revert targets the right item.
        if (mLikeToggleReceiving) {
            return;
        }
        mLikeTogglingItem = currentItem();
        toggleLike(mLikeTogglingItem);
        final ToggleAlbumItemLikeModel model = new ToggleAlbumItemLikeModel(currentItem().id());
        // The flag is set before the request is sent, so a reply that arrives at once still finds
        // it set and clears it.
        mLikeToggleReceiving = true;
        mToggleAlbumItemLikeSubscriber = createToggleAlbumItemLikeSubscriber();
        mRequestManager.toggleAlbumItemLike(model, mToggleAlbumItemLikeSubscriber);
    }

    @NonNull
    private ResponseSubscriber<ResponseBody> createToggleAlbumItemLikeSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "toggleAlbumItemLike, onSuccess");
                mLikeToggleReceiving = false;
            }

            @Override
            public void onError(RetrofitException exception, @Nullable @StringRes Integer errorID, String errorMessage) {
                Logger.v(TAG, "toggleAlbumItemLike, onError");
                // The flag is cleared and the stored item is flipped back; for example, liked with
                // 6 returns to unliked with 5.
                mLikeToggleReceiving = false;
                ErrorHelper.showToast(getContext(), errorID, errorMessage);
                toggleLike(mLikeTogglingItem);
            }
        };
    }

    @OnClick(R.id.share_button)
    public void onShareClicked() {
        Logger.v(TAG, "onShareClicked");
        // The share-count request is fire-and-forget; both outcomes only log.
        mIncrementSharesSubscriber = createIncrementSharesSubscriber();
        mRequestManager.incrementAmountOfShares(currentItem().id(), mIncrementSharesSubscriber);

        MultiplyClickPreventor.prevent(mShareButton);
        String appUrl = mAppSettingsManager.restore().shareUrl();
        String message = ShareMessageBuilder.createShareGalleryMessage(getContext(), appUrl);
        String imagePath = mItems.get(mViewPager.getCurrentItem()).imageName();
        // Kept in a field so onPause can cancel its task and onRequestPermissionsResult can
        // forward results to it.
        mShareHelper = new ShareHelper(this, message, imagePath, null, null,
                mAppBrandManager);
        mShareHelper.share();
    }

    @NonNull
    private ResponseSubscriber<ResponseBody> createIncrementSharesSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "incrementAmountOfShares, onSuccess");
            }

            @Override
            public void onError(RetrofitException exception, @Nullable @StringRes Integer errorID, String errorMessage) {
                Logger.v(TAG, "incrementAmountOfShares, onError");
            }
        };
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll step, so the adapter's zoom reset runs continuously during a swipe.
        GalleryItemsPagerAdapter.resetCurrentZoom(mViewPager);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // Once the pager settles, the indicator is refreshed for the page now showing;
            // onPageSelected is empty, so this is the only place a swipe updates it.
            case ViewPager.SCROLL_STATE_IDLE:
                Logger.v(TAG, "onPageScrollStateChanged");
                int currentItem = mViewPager.getCurrentItem();
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(currentItem);
                }
                updateLikeIndicator(currentItem);
            default:
        }
    }
}
