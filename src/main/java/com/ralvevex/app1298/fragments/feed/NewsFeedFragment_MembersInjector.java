/*
 * Fills the six injected fields of a NewsFeedFragment from providers: request manager, image
 * downloader, brand manager, settings manager, shared preferences and navigation order manager.
 * create forwards its seven arguments positionally to the constructor, which stores them and
 * asserts each is non-null when assertions are on. injectMembers rejects a null instance, runs the
 * Fragment supertype injector, and then assigns each field from its provider's get(). The injector
 * keeps no state besides these providers, so one instance can fill any number of fragments.
 */
package com.ralvevex.app1298.fragments.feed;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.AppSettingsManager;
import com.ralvevex.app1298.components.NavigationItemsOrderManager;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsFeedFragment_MembersInjector implements MembersInjector<NewsFeedFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;
  private final Provider<SharedPreferences> mSharedPreferencesProvider;
  private final Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider;

  public NewsFeedFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider) {  
    // The asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later with a NullPointerException when injectMembers calls get() on it.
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
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    assert mNavigationItemsOrderManagerProvider != null;
    this.mNavigationItemsOrderManagerProvider = mNavigationItemsOrderManagerProvider;
  }

  @Override
  public void injectMembers(NewsFeedFragment instance) {
    // The null check comes before any provider is called, so a rejected call makes no provider do
    // work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector goes first; the six fields then follow in the order the providers are
    // declared.
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so injecting two fragments asks each provider twice;
    // whether both receive the same object is up to the provider.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
    instance.mNavigationItemsOrderManager = mNavigationItemsOrderManagerProvider.get();
  }

  /**
   * Takes the same seven arguments in the same order as the constructor and passes them on
   * unchanged; since each provider has a different type, a swapped argument would not compile.
   */
  public static MembersInjector<NewsFeedFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider) {  
    return new NewsFeedFragment_MembersInjector(
        supertypeInjector, 
        mRequestManagerProvider, 
        mImageDownloaderProvider, 
        mAppBrandManagerProvider, 
        mAppSettingsManagerProvider, 
        mSharedPreferencesProvider, 
        mNavigationItemsOrderManagerProvider);
  }
}
