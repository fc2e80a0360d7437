/*
 * Fills the gallery fragment's two injected fields from providers, after first running the
 * injector for the Fragment supertype. create is a factory that calls the constructor, and the
 * constructor only asserts that its arguments are non-null. Those asserts check nothing unless the
 * JVM runs with assertions enabled. injectMembers rejects a null instance with an exception, then
 * asks each provider with get(). Whether repeated injections share one RequestManager or
 * ImageDownloader therefore depends on how those providers are bound.
 */
package com.ralvevex.app1298.fragments.gallery;

import android.support.v4.app.Fragment;

import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryItemsFragment_MembersInjector implements MembersInjector<GalleryItemsFragment> {
    private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<RequestManager> mRequestManagerProvider;
    private final Provider<ImageDownloader> mImageDownloaderProvider;

    public GalleryItemsFragment_MembersInjector(
            MembersInjector<Fragment> supertypeInjector,
            Provider<RequestManager> mRequestManagerProvider,
            Provider<ImageDownloader> mImageDownloaderProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mRequestManagerProvider != null;
        this.mRequestManagerProvider = mRequestManagerProvider;
        assert mImageDownloaderProvider != null;
        this.mImageDownloaderProvider = mImageDownloaderProvider;
    }

    @Override
    public void injectMembers(GalleryItemsFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The supertype injector runs first, before this class's own fields are set.
        supertypeInjector.injectMembers(instance);
        instance.mRequestManager = mRequestManagerProvider.get();
        instance.mImageDownloader = mImageDownloaderProvider.get();
    }

    public static MembersInjector<GalleryItemsFragment> create(
            MembersInjector<Fragment> supertypeInjector,
            Provider<RequestManager> mRequestManagerProvider,
            Provider<ImageDownloader> mImageDownloaderProvider) {
        return new GalleryItemsFragment_MembersInjector(supertypeInjector, mRequestManagerProvider, mImageDownloaderProvider);
    }
}
