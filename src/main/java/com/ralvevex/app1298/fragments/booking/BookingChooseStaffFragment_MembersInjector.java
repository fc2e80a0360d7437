/*
 * Fills the fragment's three @Inject fields for Dagger. The constructor keeps one Provider per
 * field plus an injector for the Fragment supertype. injectMembers runs the supertype injector
 * first, then sets the brand manager, request manager and image downloader from their providers.
 * create is a static factory that takes the same arguments.
 */
package com.ralvevex.app1298.fragments.booking;

import android.support.v4.app.Fragment;

import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingChooseStaffFragment_MembersInjector
        implements MembersInjector<BookingChooseStaffFragment> {
    private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<AppBrandManager> mAppBrandManagerProvider;
    private final Provider<RequestManager> mRequestManagerProvider;
    private final Provider<ImageDownloader> mImageDownloaderProvider;

    public BookingChooseStaffFragment_MembersInjector(
            MembersInjector<Fragment> supertypeInjector,
            Provider<AppBrandManager> mAppBrandManagerProvider,
            Provider<RequestManager> mRequestManagerProvider,
            Provider<ImageDownloader> mImageDownloaderProvider) {
        // These checks run only when assertions are enabled; otherwise a null provider only shows
        // up later, in injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mAppBrandManagerProvider != null;
        this.mAppBrandManagerProvider = mAppBrandManagerProvider;
        assert mRequestManagerProvider != null;
        this.mRequestManagerProvider = mRequestManagerProvider;
        assert mImageDownloaderProvider != null;
        this.mImageDownloaderProvider = mImageDownloaderProvider;
    }

    @Override
    public void injectMembers(BookingChooseStaffFragment instance) {
        // A null instance is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // get is called on each provider for every injection; whether it returns a shared instance
        // depends on that provider's binding.
        instance.mAppBrandManager = mAppBrandManagerProvider.get();
        instance.mRequestManager = mRequestManagerProvider.get();
        instance.mImageDownloader = mImageDownloaderProvider.get();
    }

    public static MembersInjector<BookingChooseStaffFragment> create(
            MembersInjector<Fragment> supertypeInjector,
            Provider<AppBrandManager> mAppBrandManagerProvider,
            Provider<RequestManager> mRequestManagerProvider,
            Provider<ImageDownloader> mImageDownloaderProvider) {
        return new BookingChooseStaffFragment_MembersInjector(
                supertypeInjector,
                mAppBrandManagerProvider,
                mRequestManagerProvider,
                mImageDownloaderProvider);
    }
}
