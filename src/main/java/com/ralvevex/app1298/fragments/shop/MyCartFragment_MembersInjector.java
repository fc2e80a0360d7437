/*
 * Sets MyCartFragment's image downloader, account manager and currencies manager from Dagger
 * providers, after the Fragment supertype injector has run on the same instance. MyCartFragment
 * requests injection in onActivityCreated, so these fields hold values only from then on. The
 * constructor stores the providers and create forwards to it.
 */
package com.ralvevex.app1298.fragments.shop;

import android.support.v4.app.Fragment;

import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.models.tools.CurrenciesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCartFragment_MembersInjector implements MembersInjector<MyCartFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<CurrenciesManager> mCurrenciesManagerProvider;

  public MyCartFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider) {
    // Assert-based checks, skipped unless assertions are enabled, in which case a null provider
    // fails only when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
    assert mCurrenciesManagerProvider != null;
    this.mCurrenciesManagerProvider = mCurrenciesManagerProvider;
  }

  @Override
  public void injectMembers(MyCartFragment instance) {
    // Rejects a null fragment with an explicit NullPointerException before any provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call to injectMembers asks the providers again, so injecting the same fragment twice
    // may replace these fields with other objects, depending on provider scope.
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
  }

  public static MembersInjector<MyCartFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider) {
    return new MyCartFragment_MembersInjector(
        supertypeInjector,
        mImageDownloaderProvider,
        mAccountManagerProvider,
        mCurrenciesManagerProvider);
  }
}
