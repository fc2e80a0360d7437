/*
 * Fills the three injected fields of BookingSummaryFragment for Dagger. The fragment calls the
 * injector from onActivityCreated. The supertype injector runs first, then each Provider supplies
 * one field. The static create method is the factory that builds an instance from the four
 * dependencies.
 */
package com.ralvevex.app1298.fragments.booking;

import android.support.v4.app.Fragment;

import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingSummaryFragment_MembersInjector implements MembersInjector<BookingSummaryFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  /**
   * Takes one injector for the Fragment supertype and one Provider per injected field.
   */
  public BookingSummaryFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // The asserts run only when Java assertions are enabled; otherwise null arguments are stored
    // as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(BookingSummaryFragment instance) {
    // Injecting into null fails at once with a descriptive NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so whether the fragment shares an instance depends on
    // how each Provider is bound.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  /**
   * Static factory that only forwards its four arguments to the constructor.
   */
  public static MembersInjector<BookingSummaryFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new BookingSummaryFragment_MembersInjector(
        supertypeInjector,
        mRequestManagerProvider,
        mAccountManagerProvider,
        mImageDownloaderProvider);
  }
}
