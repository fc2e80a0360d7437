/*
 * Shows another user's profile. newInstance stores the user id in the arguments, and
 * onActivityCreated injects the request manager and image downloader, then asks the request
 * manager for that user's profile. A successful, non-null reply swaps a UserFeedFragment built
 * from the profile into the child container, an error shows a toast, and onDestroyView
 * unsubscribes a pending request. The fragment also hands its injected ImageDownloader to callers
 * through ImageDownloaderProvider and keeps the navigation drawer enabled.
 */
package com.ralvevex.app1298.fragments.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.feed.UserFeedFragment;
import com.ralvevex.app1298.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1298.models.account.UserProfile;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;

import javax.inject.Inject;

public class UserProfileFragment extends Fragment implements OnDrawerOptionEnabled, ImageDownloaderProvider {

    /**
     * Argument key under which newInstance stores the user id and requestUserProfile reads it
     * back.
     */
    private static final String USER_ID_EXTRA = "USER_ID_EXTRA";

    public static final String TAG = UserProfileFragment.class.getSimpleName();

    @Inject
    RequestManager mRequestManager;
    @Inject
    ImageDownloader mImageDownloader;

    /**
     * Kept so onDestroyView can cancel a request that is still in flight.
     */
    private ResponseSubscriber<UserProfile> mGetUserProfileSubscriber;

    /**
     * Use this factory rather than the constructor, since requestUserProfile reads the id from the
     * arguments set here; for example, newInstance(42) makes the fragment request profile 42.
     */
    public static UserProfileFragment newInstance(int userId) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        args.putInt(USER_ID_EXTRA, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_user_profile, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // Must follow the inject call, because mRequestManager stays null until injection fills
        // it.
        requestUserProfile();
    }

    private void requestUserProfile() {
        Logger.v(TAG, "requestUserProfile");
        // getInt returns 0 if the key is absent from the arguments.
        int userId = getArguments().getInt(USER_ID_EXTRA);
        mGetUserProfileSubscriber = createGetUserProfileSubscriber();
        mRequestManager.getUserProfile(userId, mGetUserProfileSubscriber);
    }

    private ResponseSubscriber<UserProfile> createGetUserProfileSubscriber() {
        return new ResponseSubscriber<UserProfile>() {
            @Override
            public void onSuccess(UserProfile response) {
                Logger.v(TAG, "getUserProfile, onSuccess");
                // A null body is ignored, so the child container stays empty in that case.
                if (response != null) {
                    onUserProfileReceived(response);
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getUserProfile, onError");
                // Both the resource id and the message go to ErrorHelper, which decides what the
                // toast displays.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private void onUserProfileReceived(UserProfile userProfile) {
        Logger.v(TAG, "onUserProfileReceived, " + userProfile);
        // commitAllowingStateLoss lets the transaction run even if the reply arrives after the
        // host's state was saved. Because this is a replace, a second reply swaps out the earlier
        // feed rather than stacking another one.
        getChildFragmentManager().beginTransaction().replace(R.id.user_feed_fragment, UserFeedFragment.newInstance(userProfile)).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.USER_PROFILE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Unsubscribing stops request callbacks from reaching this fragment once its view is gone.
        if (mGetUserProfileSubscriber != null && !mGetUserProfileSubscriber.isUnsubscribed()) {
            mGetUserProfileSubscriber.unsubscribe();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }
}
