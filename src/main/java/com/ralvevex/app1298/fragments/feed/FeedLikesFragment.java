/*
 * Shows the users who liked one feed entry, loaded through the request manager and reloaded by a
 * swipe. newInstance stores the feed id in the arguments. onAttach takes the brand color and
 * profile-click callbacks from the host activity, onCreateView binds the views, and onViewCreated
 * wires the recycler, adapter and refresh layout. onActivityCreated injects the request manager
 * and image downloader before the first request. Responses refill the shared mLikers list in
 * place, and onDestroyView cancels the pending request before releasing the views.
 */
package com.ralvevex.app1298.fragments.feed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1298.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app1298.models.feed.LikeModel;
import com.ralvevex.app1298.recyclers.LikerAdapter;
import com.ralvevex.app1298.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.views.PlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FeedLikesFragment extends Fragment
        implements OnDrawerOptionEnabled, ImageDownloaderProvider, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = FeedLikesFragment.class.getSimpleName();

    /**
     * Key for the feed id; getInt returns 0 for it when the fragment was not built through
     * newInstance.
     */
    private static final String FEED_ID_EXTRA = "FEED_ID_EXTRA";

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;

    @Inject RequestManager mRequestManager;
    @Inject ImageDownloader mImageDownloader;

    private LikerAdapter mAdapter;
    /**
     * The adapter is given this same list object, which is why onSuccess refills it with clear and
     * addAll instead of assigning a new list.
     */
    private List<LikeModel> mLikers = new ArrayList<>();

    private BrandColorProvider mBrandColorProvider;
    private OnOpenProfileClickedListener mOnOpenProfileClickedListener;

    /**
     * Latest likes request, kept so a refresh or onDestroyView can cancel it.
     */
    private ResponseSubscriber<List<LikeModel>> mGetFeedLikesSubscriber;
    private Unbinder mUnbinder;

    public static FeedLikesFragment newInstance(int feedId) {
        FeedLikesFragment fragment = new FeedLikesFragment();

        Bundle args = new Bundle();
        args.putInt(FEED_ID_EXTRA, feedId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast fails at once if the host activity lacks that interface, and the rethrown
        // exception names the missing one; onViewCreated relies on both references.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnOpenProfileClickedListener = (OnOpenProfileClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenProfileClickedListener");
        }
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_feed_likes, container, false);
        // The unbinder is kept so onDestroyView can null the view fields; after that they must not
        // be touched.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // The same brand color tints the placeholder here and the refresh spinner below.
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), R.drawable.feed_recycler_divider));
        // The placeholder serves as the recycler's empty view, which covers both a failed first
        // load and a feed with no likes.
        mRecycler.setEmptyView(mPlaceholder);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        // The fragment passes itself as the ImageDownloaderProvider, but mImageDownloader is only
        // set by the injection in onActivityCreated, which runs after this method.
        mAdapter = new LikerAdapter(mLikers, this, mOnOpenProfileClickedListener);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // Runs after the injection above because requestLikesList calls mRequestManager; this is
        // the first load, and onRefresh makes the later ones.
        requestLikesList();
    }

    private void requestLikesList() {
        Logger.v(TAG, "requestLikesList");
        int feedId = getArguments().getInt(FEED_ID_EXTRA);
        // Each request replaces the stored subscriber, so the previous one is unsubscribed first
        // and onDestroyView only has to unsubscribe the latest one.
        if (mGetFeedLikesSubscriber != null && !mGetFeedLikesSubscriber.isUnsubscribed()) {
            mGetFeedLikesSubscriber.unsubscribe();
        }
        mGetFeedLikesSubscriber = createGetFeedLikesSubscriber();
        mRequestManager.getFeedLikes(feedId, mGetFeedLikesSubscriber);
    }

    private ResponseSubscriber<List<LikeModel>> createGetFeedLikesSubscriber() {
        return new ResponseSubscriber<List<LikeModel>>() {
            @Override
            public void onSuccess(List<LikeModel> response) {
                Logger.v(TAG, "requestLikesList, onSuccess");
                // Both callbacks stop the spinner and call showText, so success and failure leave
                // the refresh state and placeholder the same way.
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();

                // A null response leaves the list as it was. An empty one clears it (the last
                // like was taken back), and the empty placeholder shows.
                if (response != null) {
                    mLikers.clear();
                    mLikers.addAll(response);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestLikesList, onError");
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                // Only a toast is shown on error; mLikers and the adapter keep whatever the last
                // successful load put there.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The title is set on every resume rather than once at creation.
        getActivity().setTitle(R.string.NEWS_FEED);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // The refresh layout is checked for null because the views may not be bound when this
        // runs.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Cancelling comes before unbinding so that a late response cannot reach callbacks that
        // use the nulled view fields.
        if (mGetFeedLikesSubscriber != null && !mGetFeedLikesSubscriber.isUnsubscribed()) {
            mGetFeedLikesSubscriber.unsubscribe();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        // Reports the drawer as disabled for this screen in every state.
        return false;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestLikesList();
    }
}
