/*
 * Shows the gallery albums in a swipe-to-refresh list and tells the host activity when one is
 * picked. onAttach casts the host to its brand-color and album-picked roles. onViewCreated wires
 * the list, the placeholder and the refresh colors. onActivityCreated injects the request manager,
 * image downloader and navigation-order manager, then makes the first request. Every request, the
 * first one or one from a pull-to-refresh, goes through a fresh subscriber whose callbacks refill
 * mAlbums in place and stop the spinner. Because those callbacks touch bound views, onDestroyView
 * unsubscribes before the view fields are unbound.
 */
package com.ralvevex.app1298.fragments.gallery;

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

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.NavigationItemsOrderManager;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1298.fragments.interfaces.OnGalleryAlbumPickedListener;
import com.ralvevex.app1298.models.gallery.GalleryAlbum;
import com.ralvevex.app1298.models.settings.NavigationItem;
import com.ralvevex.app1298.recyclers.GalleryAlbumsAdapter;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.Utils;
import com.ralvevex.app1298.views.PlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The gallery's drawer section: the app's albums, one row each. Tapping an album's cover opens its
 * items through the host's OnGalleryAlbumPickedListener.
 */
public class GalleryAlbumsFragment extends Fragment implements ImageDownloaderProvider, SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

    public static final String TAG = GalleryAlbumsFragment.class.getSimpleName();

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    @BindString(R.string.GALLERY)
    String mTitle;

    @Inject
    RequestManager mRequestManager;
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    NavigationItemsOrderManager mNavigationItemsOrderManager;

    private BrandColorProvider mBrandColorProvider;
    private OnGalleryAlbumPickedListener mOnGalleryAlbumPickedListener;
    private RecyclerView.Adapter mAdapter;
    /**
     * There is one album list for the fragment's whole lifetime, and each adapter built in
     * onViewCreated wraps this same instance. Responses therefore edit it in place instead of
     * replacing it, and a recreated view starts with the albums already loaded.
     */
    private List<GalleryAlbum> mAlbums = new ArrayList<>();

    /**
     * Holds the current request's subscriber so that a newer request, or onDestroyView, can
     * unsubscribe it; it is null until the first request.
     */
    private ResponseSubscriber<List<GalleryAlbum>> mGetGalleryAlbumsSubscriber;
    private Unbinder mUnbinder;

    public static GalleryAlbumsFragment newInstance() {
        GalleryAlbumsFragment fragment = new GalleryAlbumsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // A host that lacks either interface fails here, at attach time, with a message naming the
        // missing one, rather than later at first use.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity "
                    + activity + " must implement BrandColorProvider");
        }
        try {
            mOnGalleryAlbumPickedListener = (OnGalleryAlbumPickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity "
                    + activity + " must implement OnGalleryAlbumPickedListener");
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        // Passing false keeps the root out of the container; the fragment manager adds it itself.
        View root = inflater.inflate(R.layout.fragment_gallery_albums, container, false);
        // The unbinder is kept so that onDestroyView can drop the view references.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passing this as the image-downloader source lets the adapter reach mImageDownloader. On
        // the first view that field is not yet injected, because injection runs later, in
        // onActivityCreated.
        mAdapter = new GalleryAlbumsAdapter(mAlbums, mOnGalleryAlbumPickedListener, this);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        // requestAlbums needs the mRequestManager injected on the line just above. onResume, which
        // comes later, relies on the same injection for the navigation manager.
        requestAlbums();
    }

    private void requestAlbums() {
        Logger.v(TAG, "requestAlbums");
        // A still-running earlier request is cancelled first. Otherwise a pull-to-refresh during
        // loading could let the older response arrive after the newer one and overwrite it.
        if (mGetGalleryAlbumsSubscriber != null && !mGetGalleryAlbumsSubscriber.isUnsubscribed()) {
            mGetGalleryAlbumsSubscriber.unsubscribe();
        }
        mGetGalleryAlbumsSubscriber = createGetGalleryAlbumsSubscriber();
        mRequestManager.getGalleryAlbums(mGetGalleryAlbumsSubscriber);
    }

    private ResponseSubscriber<List<GalleryAlbum>> createGetGalleryAlbumsSubscriber() {
        return new ResponseSubscriber<List<GalleryAlbum>>() {
            @Override
            public void onSuccess(List<GalleryAlbum> response) {
                Logger.v(TAG, "getGalleryAlbums, onSuccess");
                // These two steps run before the null check, so even a null response stops the
                // refresh spinner.
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                // A null response keeps the albums already shown. A non-null one, even an empty
                // one, replaces them all: for example, three albums followed by an empty list
                // leaves zero rows.
                if (response != null) {
                    mAlbums.clear();
                    mAlbums.addAll(response);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorTextResId, @Nullable String errorMessage) {
                Logger.v(TAG, "getGalleryAlbums, onError");
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                // The albums from earlier stay on screen after an error; only a toast reports it,
                // built from the resource id and message the subscriber received.
                ErrorHelper.showToast(getContext(), errorTextResId, errorMessage);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // A non-empty server title for navigation item 4 overrides the GALLERY string.
        String serverTitle = mNavigationItemsOrderManager.getNavigationItemTitle(NavigationItem.MenuType.GALLERY);
        // This runs on every resume, so an activity title set by another screen is put back when
        // this fragment returns.
        getActivity().setTitle(Utils.isEmpty(serverTitle) ? mTitle : serverTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // The view fields are null whenever no view is bound, so these calls are guarded.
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
        // Cancelling before unbind matters: the callbacks write to mRefreshLayout and
        // mPlaceholder, which unbind sets to null.
        if (mGetGalleryAlbumsSubscriber != null && !mGetGalleryAlbumsSubscriber.isUnsubscribed()) {
            mGetGalleryAlbumsSubscriber.unsubscribe();
        }
        // The null check and the reset make a repeat call skip unbind, which throws when used a
        // second time.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        // This is null until onActivityCreated has run the injector.
        return mImageDownloader;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestAlbums();
    }
}
