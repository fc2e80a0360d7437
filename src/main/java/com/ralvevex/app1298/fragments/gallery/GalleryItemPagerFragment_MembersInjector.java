/*
 * Fills the four @Inject fields of GalleryItemPagerFragment from Dagger providers. The fragment
 * triggers it through the application's injector in onActivityCreated. The supertype injector runs
 * before the fragment's own fields.
 */
package com.ralvevex.app1298.fragments.gallery;

import android.support.v4.app.Fragment;

import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.AppSettingsManager;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field plus the injector for the Fragment supertype.
 */
public final class GalleryItemPagerFragment_MembersInjector implements MembersInjector<GalleryItemPagerFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;
  private final Provider<RequestManager> mRequestManagerProvider;

  public GalleryItemPagerFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<RequestManager> mRequestManagerProvider) {
    // These asserts check for null providers only when the JVM runs with assertions enabled;
    // otherwise a null provider surfaces later as a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(GalleryItemPagerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's fields.
    supertypeInjector.injectMembers(instance);
    // Each get() runs at injection time; whether two fragments share an instance depends on the
    // provider's scope.
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  /**
   * Static factory that passes its arguments unchanged to the constructor.
   */
  public static MembersInjector<GalleryItemPagerFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<RequestManager> mRequestManagerProvider) {
    return new GalleryItemPagerFragment_MembersInjector(
        supertypeInjector,
        mImageDownloaderProvider,
        mAppBrandManagerProvider,
        mAppSettingsManagerProvider,
        mRequestManagerProvider);
  }
}
