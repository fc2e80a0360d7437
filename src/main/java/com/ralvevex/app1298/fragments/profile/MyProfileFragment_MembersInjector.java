/*
 * Fills the injectable fields of a MyProfileFragment for Dagger. The constructor keeps one
 * provider per field, plus an injector for the Fragment supertype. injectMembers first runs the
 * supertype injector, then sets mRequestManager, mImageDownloader, mAppSettingsManager and
 * mNavigationItemsOrderManager from their providers. The static create factory only forwards its
 * arguments to the constructor.
 */
package com.ralvevex.app1298.fragments.profile;

import android.support.v4.app.Fragment;

import com.ralvevex.app1298.components.AppSettingsManager;
import com.ralvevex.app1298.components.NavigationItemsOrderManager;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyProfileFragment_MembersInjector implements MembersInjector<MyProfileFragment> {
  /**
   * Runs before any own field is set, so members declared on the Fragment side are in place first.
   */
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;
  private final Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider;

  public MyProfileFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider) {
    // These null checks only run when Java assertions are enabled; otherwise a null provider is
    // stored here and only fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
    assert mNavigationItemsOrderManagerProvider != null;
    this.mNavigationItemsOrderManagerProvider = mNavigationItemsOrderManagerProvider;
  }

  @Override
  public void injectMembers(MyProfileFragment instance) {
    // Rejects a null target explicitly, so the error names the cause instead of coming from a
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each field takes whatever its provider returns at this moment, and every new call to
    // injectMembers asks all four providers again.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
    instance.mNavigationItemsOrderManager = mNavigationItemsOrderManagerProvider.get();
  }

  public static MembersInjector<MyProfileFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider) {
    return new MyProfileFragment_MembersInjector(supertypeInjector, mRequestManagerProvider, mImageDownloaderProvider, mAppSettingsManagerProvider, mNavigationItemsOrderManagerProvider);
  }
}
