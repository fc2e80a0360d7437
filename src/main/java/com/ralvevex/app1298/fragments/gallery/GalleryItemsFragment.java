/*
 * Shows the items of one gallery album in a three-column grid, loads them through the injected
 * request manager, and reloads on swipe-to-refresh. The album travels in the arguments set by
 * newInstance and is read back in onViewCreated. onAttach requires the host activity to supply the
 * brand color and the item-pick listener. Injection runs in onActivityCreated, just before the
 * first request, because that request uses mRequestManager. The current subscriber fills the
 * shared item list that the adapter reads. onDestroyView cancels that subscriber and unbinds the
 * views.
 */
package com.ralvevex.app1298.fragments.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.ralvevex.app1298.fragments.interfaces.OnGalleryItemPickedListener;
import com.ralvevex.app1298.models.gallery.GalleryAlbum;
import com.ralvevex.app1298.models.gallery.GalleryItem;
import com.ralvevex.app1298.recyclers.GalleryItemsAdapter;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.views.PlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GalleryItemsFragment extends Fragment implements ImageDownloaderProvider, SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

    public static final String TAG = GalleryItemsFragment.class.getSimpleName();

    private static final String ALBUM_EXTRA = "ALBUM_EXTRA";
    private static final int SPAN_COUNT = 3;

    /**
     * These bound views are set in onCreateView and nulled when onDestroyView unbinds.
     */
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    /**
     * Null until the injection in onActivityCreated.
     */
    @Inject
    RequestManager mRequestManager;
    @Inject
    ImageDownloader mImageDownloader;

    private BrandColorProvider mBrandColorProvider;
    private OnGalleryItemPickedListener mOnGalleryItemPickedListener;
    private RecyclerView.Adapter mAdapter;
    /**
     * The adapter holds this same list instance, so updates clear and refill it in place.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    private List<GalleryItem> mItems = new ArrayList<>();
    private GalleryAlbum mAlbum;

    /**
     * Holds only the newest request's subscriber, so an older request can be cancelled when a new
     * one starts or the view is destroyed.
     */
    private ResponseSubscriber<List<GalleryItem>> mGetGalleryAlbumItemsSubscriber;
    private Unbinder mUnbinder;

    public GalleryItemsFragment() {
    }

    /**
     * onViewCreated reads the album back from these arguments. A fragment built through the bare
     * constructor has no arguments, so getArguments() returns null there and the read fails.
     */
    public static GalleryItemsFragment newInstance(GalleryAlbum album) {
        GalleryItemsFragment fragment = new GalleryItemsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ALBUM_EXTRA, album);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Each failed cast is rethrown with a message naming the interface the activity lacks.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity "
                    + activity + " must implement BrandColorProvider");
        }
        try {
            mOnGalleryItemPickedListener = (OnGalleryItemPickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity "
                    + activity + " must implement OnGalleryItemPickedListener");
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_gallery_items, container, false);
        // Kept so that onDestroyView can release the bindings made here.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Read here because onResume and requestAlbumItems both dereference mAlbum, and this runs
        // before either of them.
        mAlbum = (GalleryAlbum) getArguments().getSerializable(ALBUM_EXTRA);

        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        mRecycler.setLayoutManager(layoutManager);
        // The fragment passes itself as the ImageDownloaderProvider, so the adapter gets the
        // injected downloader through getImageDownloader.
        mAdapter = new GalleryItemsAdapter(mItems, mOnGalleryItemPickedListener, this);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        requestAlbumItems();
    }

    private void requestAlbumItems() {
        Logger.v(TAG, "requestAlbumItems");
        // Each request unsubscribes and replaces the stored subscriber, and the latest one is
        // unsubscribed in onDestroyView.
        if (mGetGalleryAlbumItemsSubscriber != null && !mGetGalleryAlbumItemsSubscriber.isUnsubscribed()) {
            mGetGalleryAlbumItemsSubscriber.unsubscribe();
        }
        mGetGalleryAlbumItemsSubscriber = createGetGalleryAlbumItemsSubscriber();
        // The album id comes from mAlbum, which onViewCreated set before this lifecycle step.
        mRequestManager.getGalleryAlbumItems(mAlbum.id(), mGetGalleryAlbumItemsSubscriber);
    }

    private ResponseSubscriber<List<GalleryItem>> createGetGalleryAlbumItemsSubscriber() {
        return new ResponseSubscriber<List<GalleryItem>>() {
            @Override
            public void onSuccess(List<GalleryItem> response) {
                Logger.v(TAG, "getGalleryAlbumItems, onSuccess");
                // Clears the spinner whether or not a swipe started this load.
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                // A null response leaves the items already shown. A non-null one replaces them
                // all, for example three old items become the five returned.
                if (response != null) {
                    mItems.clear();
                    mItems.addAll(response);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorTextResId, @Nullable String errorMessage) {
                Logger.v(TAG, "getGalleryAlbumItems, onError");
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                // On error the list keeps its previous contents, and only a toast reports the
                // failure.
                ErrorHelper.showToast(getContext(), errorTextResId, errorMessage);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The title is set on each resume, so it returns to the album name after another screen
        // has changed it.
        getActivity().setTitle(mAlbum.name());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Guards the case where the views are not bound, since the unbinder nulls this field.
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
        // Cancels a pending load, because its callbacks touch views that are about to be unbound.
        if (mGetGalleryAlbumItemsSubscriber != null && !mGetGalleryAlbumItemsSubscriber.isUnsubscribed()) {
            mGetGalleryAlbumItemsSubscriber.unsubscribe();
        }
        if (mUnbinder != null) {
            // unbind throws if called twice, so the reference is dropped straight after.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        // Tells the host to turn the drawer off while this screen is shown.
        return false;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestAlbumItems();
    }
}
