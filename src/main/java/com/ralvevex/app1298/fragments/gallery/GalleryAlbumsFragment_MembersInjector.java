/*
 * Fills GalleryAlbumsFragment's three injected fields from providers, after first letting the
 * Fragment supertype injector run on the same instance. The providers are fixed at construction,
 * through the constructor or create. Each injectMembers call asks every provider again, so whether
 * the fragment gets a shared object or a new one is up to the provider.
 */
package com.ralvevex.app1298.fragments.gallery;

import android.support.v4.app.Fragment;

import com.ralvevex.app1298.components.NavigationItemsOrderManager;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryAlbumsFragment_MembersInjector implements MembersInjector<GalleryAlbumsFragment> {
    private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<RequestManager> mRequestManagerProvider;
    private final Provider<ImageDownloader> mImageDownloaderProvider;
    private final Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider;

    public GalleryAlbumsFragment_MembersInjector(
            MembersInjector<Fragment> supertypeInjector,
            Provider<RequestManager> mRequestManagerProvider,
            Provider<ImageDownloader> mImageDownloaderProvider,
            Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider) {
        // These checks act only when Java assertions are enabled; with assertions off, a null
        // provider is stored as given.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mRequestManagerProvider != null;
        this.mRequestManagerProvider = mRequestManagerProvider;
        assert mImageDownloaderProvider != null;
        this.mImageDownloaderProvider = mImageDownloaderProvider;
        assert mNavigationItemsOrderManagerProvider != null;
        this.mNavigationItemsOrderManagerProvider = mNavigationItemsOrderManagerProvider;
    }

    @Override
    public void injectMembers(GalleryAlbumsFragment instance) {
        if (instance == null) {
            // A null fragment is rejected before any provider is asked.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The supertype injector runs first, so any members it injects are set before this class's
        // three fields.
        supertypeInjector.injectMembers(instance);
        instance.mRequestManager = mRequestManagerProvider.get();
        instance.mImageDownloader = mImageDownloaderProvider.get();
        instance.mNavigationItemsOrderManager = mNavigationItemsOrderManagerProvider.get();
    }

    public static MembersInjector<GalleryAlbumsFragment> create(
            MembersInjector<Fragment> supertypeInjector,
            Provider<RequestManager> mRequestManagerProvider,
            Provider<ImageDownloader> mImageDownloaderProvider,
            Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider) {
        return new GalleryAlbumsFragment_MembersInjector(supertypeInjector, mRequestManagerProvider,
                mImageDownloaderProvider, mNavigationItemsOrderManagerProvider);
    }
}
