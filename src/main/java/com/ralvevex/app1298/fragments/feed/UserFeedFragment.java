/*
 * Shows a fixed list of feed posts and fetches none of them. The posts come from the arguments,
 * either as a plain list or inside a profile, and onViewCreated copies them into mFeeds. The
 * template builds the adapter over mFeeds and wires the row actions to the host activity's
 * listeners. This fragment handles only two actions itself: share creates a ShareHelper per click
 * and keeps it until a permission result arrives, and send message opens an existing conversation
 * or starts a new chat room.
 */
package com.ralvevex.app1298.fragments.feed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.fragments.account.LoggedUserIdProvider;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnOpenExistedChatRoomListener;
import com.ralvevex.app1298.fragments.interfaces.OnOpenInitialChatRoomListener;
import com.ralvevex.app1298.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app1298.fragments.interfaces.OnSendMessageClickedListener;
import com.ralvevex.app1298.models.account.User;
import com.ralvevex.app1298.models.account.UserProfile;
import com.ralvevex.app1298.models.feed.FeedModel;
import com.ralvevex.app1298.models.templates.TemplateProvider;
import com.ralvevex.app1298.recyclers.FeedAdapter;
import com.ralvevex.app1298.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.MultiplyClickPreventor;
import com.ralvevex.app1298.utils.ShareHelper;
import com.ralvevex.app1298.views.FeedView;
import com.ralvevex.app1298.views.PlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows the posts of one user in the feed's rows: the "my posts" tab of MyProfileFragment (a list
 * of posts) or the feed of UserProfileFragment (a profile, whose header offers "send message").
 * The posts come with the profile, so nothing is requested here. The parent fragment provides the
 * image downloader; the host activity must implement every listener cast in onAttach.
 */
public class UserFeedFragment extends Fragment implements FeedView.OnShareClickedListener,
        OnSendMessageClickedListener {

    public static final String TAG = UserFeedFragment.class.getSimpleName();

    /**
     * Argument keys; each newInstance sets only its own key.
     */
    private static final String FEEDS_EXTRA = "FEEDS_EXTRA";
    private static final String USER_PROFILE_EXTRA = "USER_PROFILE_EXTRA";

    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    /**
     * Injected in onActivityCreated and first used when a share starts.
     */
    @Inject
    AppBrandManager mAppBrandManager;
    @Inject
    RequestManager mRequestManager;

    /**
     * The rows read mFeeds directly, and the list is refilled in place each time the view is made.
     */
    private FeedAdapter mAdapter;
    private List<FeedModel> mFeeds = new ArrayList<>();
    /**
     * The share in progress, if any; each share click replaces it, and it is dropped after a
     * permission result.
     */
    private ShareHelper mShareHelper;

    private TemplateProvider mTemplateProvider;
    private BrandColorProvider mBrandColorProvider;
    private LoggedUserIdProvider mLoggedUserIdProvider;
    private OnFeedCommentsClickedListener mOnFeedCommentsClickedListener;
    private OnFeedLikeToggledListener mOnFeedLikeToggledListener;
    private OnFeedLikesClickedListener mOnFeedLikesClickedListener;
    private OnFeedPhotoClickedListener mOnFeedPhotoClickedListener;
    private OnFeedReportClickedListener mOnFeedReportClickedListener;
    private OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private OnProductDescriptionClickListener mOnProductDescriptionClickListener;
    private OnOpenExistedChatRoomListener mOnOpenExistedChatRoomListener;
    private OnOpenInitialChatRoomListener mOnOpenInitialChatRoomListener;
    private Unbinder mUnbinder;

    /**
     * The list may be null when the profile has no posts key.
     */
    public static UserFeedFragment newInstance(List<FeedModel> feeds) {
        UserFeedFragment fragment = new UserFeedFragment();
        Bundle args = new Bundle();
        // The list is copied into an ArrayList so that the Bundle can store it as a Serializable.
        // A null list is stored as null, which leaves the feed empty.
        args.putSerializable(FEEDS_EXTRA, feeds == null ? null : new ArrayList<>(feeds));
        fragment.setArguments(args);
        return fragment;
    }

    public static UserFeedFragment newInstance(UserProfile userProfile) {
        UserFeedFragment fragment = new UserFeedFragment();
        Bundle args = new Bundle();
        // A profile carries its own posts and also turns on the send-message header.
        args.putSerializable(USER_PROFILE_EXTRA, userProfile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // All twelve casts below must succeed; the first one that fails throws a
        // ClassCastException naming that interface.
        super.onAttach(activity);
        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement TemplateProvider");
        }
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mLoggedUserIdProvider = (LoggedUserIdProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement LoggedUserIdProvider");
        }
        try {
            mOnFeedCommentsClickedListener = (OnFeedCommentsClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedCommentsClickedListener");
        }
        try {
            mOnFeedLikeToggledListener = (OnFeedLikeToggledListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedLikeToggledListener");
        }
        try {
            mOnFeedLikesClickedListener = (OnFeedLikesClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedLikesClickedListener");
        }
        try {
            mOnFeedPhotoClickedListener = (OnFeedPhotoClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedPhotoClickedListener");
        }
        try {
            mOnFeedReportClickedListener = (OnFeedReportClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedReportClickedListener");
        }
        try {
            mOnOpenProfileClickedListener = (OnOpenProfileClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenProfileClickedListener");
        }
        try {
            mOnProductDescriptionClickListener = (OnProductDescriptionClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnProductDescriptionClickListener");
        }
        try {
            mOnOpenExistedChatRoomListener = (OnOpenExistedChatRoomListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenExistedChatRoomListener");
        }
        try {
            mOnOpenInitialChatRoomListener = (OnOpenInitialChatRoomListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenInitialChatRoomListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_user_feed, container, false);
        // The unbinder is kept so that onDestroyView can clear mRecycler and mPlaceholder.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is dropped after use because a second unbind call would throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // A profile argument wins; otherwise the plain list is used. Example: newInstance(profile)
        // gives profile.feeds(), and newInstance with a null list leaves both null, so mFeeds ends
        // empty.
        UserProfile userProfile = (UserProfile) getArguments().getSerializable(USER_PROFILE_EXTRA);
        List<FeedModel> feeds = userProfile != null ? userProfile.feeds()
                : (List<FeedModel>) getArguments().getSerializable(FEEDS_EXTRA);
        // Cleared first because the view can be made again while mFeeds still holds the earlier
        // rows.
        mFeeds.clear();
        if (feeds != null) {
            mFeeds.addAll(feeds);
        }

        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        // No request follows, so the placeholder goes straight to its text.
        mPlaceholder.showText();
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), R.drawable.feed_recycler_divider));
        mRecycler.setEmptyView(mPlaceholder);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The parent (MyProfileFragment or UserProfileFragment) lends its injected image
        // downloader; the send-message header is offered only with a profile.
        mAdapter = mTemplateProvider.provideTemplate().getFeedAdapter(getContext(), mFeeds, userProfile,
                mLoggedUserIdProvider, userProfile != null ? this : null, mOnOpenProfileClickedListener,
                mBrandColorProvider, this, mOnFeedLikeToggledListener, mOnFeedCommentsClickedListener,
                mOnFeedLikesClickedListener, mOnFeedPhotoClickedListener, mOnFeedReportClickedListener,
                (ImageDownloaderProvider) getParentFragment(), mOnProductDescriptionClickListener);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so the injected fields are not yet set while the adapter
        // is built; they are first needed on a share click.
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        // The result is forwarded to the pending share, which is then released, so a later result
        // with no share pending is ignored.
        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            mShareHelper = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Tries to stop an unfinished share task, but keeps the helper so that a pending
        // permission result can still reach it.
        if (mShareHelper != null) {
            mShareHelper.attemptCancelTask();
        }
    }

    @Override
    public void onShareClicked(View shareView, FeedModel model) {
        Logger.v(TAG, "onShareClicked");
        // Guards the share button against quick repeated taps that would start several shares.
        MultiplyClickPreventor.prevent(shareView);
        // The post's text, image name and video name tell the helper what to share; the helper
        // also uses the request manager and the brand manager.
        mShareHelper = new ShareHelper(this, model.text(), model.imageName(), model.videoName(), mRequestManager,
                mAppBrandManager);
        mShareHelper.share();
    }

    @Override
    public void onSendMessageClicked(UserProfile userModel) {
        Logger.v(TAG, "onSendMessageClicked, " + userModel);
        // An existing conversation is reopened; otherwise a new chat room starts with the user
        // built from the profile.
        if (userModel.hasConversation()) {
            mOnOpenExistedChatRoomListener.onOpenExistedChatRoom(userModel.conversation());
        } else {
            mOnOpenInitialChatRoomListener.onOpenInitialChatRoom(User.fromUserProfile(userModel));
        }
    }
}
