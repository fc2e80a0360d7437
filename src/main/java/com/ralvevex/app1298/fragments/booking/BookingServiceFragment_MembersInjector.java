/*
 * Injects a BookingServiceFragment in two steps. First the supertype injector fills the members
 * that Fragment contributes, then mRequestManager is taken from its provider. The provider is
 * queried on every injectMembers call, so whether fragments share one RequestManager depends on
 * that provider's scope.
 */
package com.ralvevex.app1298.fragments.booking;

import android.support.v4.app.Fragment;

import com.ralvevex.app1298.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the single injected field of BookingServiceFragment.
 */
public final class BookingServiceFragment_MembersInjector
    implements MembersInjector<BookingServiceFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;

  public BookingServiceFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    // These null checks run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(BookingServiceFragment instance) {
    // Rejecting null up front gives a clear message instead of a failure on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<BookingServiceFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    return new BookingServiceFragment_MembersInjector(supertypeInjector, mRequestManagerProvider);
  }
}
