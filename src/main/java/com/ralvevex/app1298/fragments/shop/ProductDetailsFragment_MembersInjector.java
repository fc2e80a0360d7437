/*
 * Injects ProductDetailsFragment with an image downloader, a brand manager, a request manager and
 * a cart manager. The four providers and the supertype injector are fixed at construction.
 * injectMembers runs the supertype injector first and then fills each field from its provider's
 * get, and create simply forwards to the constructor.
 */
package com.ralvevex.app1298.fragments.shop;

import android.support.v4.app.Fragment;

import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.models.tools.MyCartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailsFragment_MembersInjector implements MembersInjector<ProductDetailsFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<MyCartManager> mMyCartManagerProvider;

  public ProductDetailsFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<MyCartManager> mMyCartManagerProvider) {
    // Like the other asserts here, these fire only with assertions enabled, so otherwise a null is
    // stored silently.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mMyCartManagerProvider != null;
    this.mMyCartManagerProvider = mMyCartManagerProvider;
  }

  @Override
  public void injectMembers(ProductDetailsFragment instance) {
    // A null instance is reported by this explicit exception, before the supertype injector or any
    // provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
    // The fields are assigned one by one, so an exception from a provider leaves the earlier
    // fields set and the later ones untouched.
    instance.mMyCartManager = mMyCartManagerProvider.get();
  }

  public static MembersInjector<ProductDetailsFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<MyCartManager> mMyCartManagerProvider) {
    // Factory with the same parameter order as the constructor.
    return new ProductDetailsFragment_MembersInjector(
        supertypeInjector,
        mImageDownloaderProvider,
        mAppBrandManagerProvider,
        mRequestManagerProvider,
        mMyCartManagerProvider);
  }
}
