/*
 * Fills the injected fields of an AboutUsFragment from seven providers, after first running the
 * injector for its Fragment supertype. The constructor and the static create method take the same
 * eight arguments in the same order and keep them in final fields. injectMembers then reads those
 * fields on every call and asks each provider for a fresh get(). Whether the fragment shares an
 * object with others therefore depends on how each provider is bound, not on this class.
 */
package com.ralvevex.app1298.fragments;

import android.support.v4.app.Fragment;

import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.AppSettingsManager;
import com.ralvevex.app1298.components.NavigationItemsOrderManager;
import com.ralvevex.app1298.components.ShopScheduleStorage;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.stats.MarketingPopupConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutUsFragment_MembersInjector implements MembersInjector<AboutUsFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;
  private final Provider<MarketingPopupConfig> mMarketingPopupConfigProvider;
  private final Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider;
  private final Provider<ShopScheduleStorage> mShopScheduleStorageProvider;

  public AboutUsFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider,
      Provider<ShopScheduleStorage> mShopScheduleStorageProvider) {
    // Each assert runs only when Java assertions are enabled; otherwise the argument is stored as
    // given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
    assert mMarketingPopupConfigProvider != null;
    this.mMarketingPopupConfigProvider = mMarketingPopupConfigProvider;
    assert mNavigationItemsOrderManagerProvider != null;
    this.mNavigationItemsOrderManagerProvider = mNavigationItemsOrderManagerProvider;
    assert mShopScheduleStorageProvider != null;
    this.mShopScheduleStorageProvider = mShopScheduleStorageProvider;
  }

  @Override
  public void injectMembers(AboutUsFragment instance) {
    // A null instance fails at once with a NullPointerException, before the supertype injector or
    // any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection runs first, so fields declared on the Fragment side are filled before
    // the seven fields below.
    supertypeInjector.injectMembers(instance);
    // The fields are written directly, so on AboutUsFragment they must be non-private and visible
    // from this package.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
    instance.mMarketingPopupConfig = mMarketingPopupConfigProvider.get();
    instance.mNavigationItemsOrderManager = mNavigationItemsOrderManagerProvider.get();
    instance.mShopScheduleStorage = mShopScheduleStorageProvider.get();
  }

  /**
   * Static factory that returns the injector typed as the MembersInjector interface; it only calls
   * the constructor with the same arguments in the same order.
   */
  public static MembersInjector<AboutUsFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider,
      Provider<ShopScheduleStorage> mShopScheduleStorageProvider) {
    return new AboutUsFragment_MembersInjector(supertypeInjector, mRequestManagerProvider, mImageDownloaderProvider, mAppBrandManagerProvider, mAppSettingsManagerProvider, mMarketingPopupConfigProvider, mNavigationItemsOrderManagerProvider, mShopScheduleStorageProvider);
  }
}
