/*
 * Injects a BookingFragment by running the Fragment-level injector first and then setting
 * mNavigationItemsOrderManager from its provider.
 */
package com.ralvevex.app1298.fragments.booking;

import android.support.v4.app.Fragment;

import com.ralvevex.app1298.components.NavigationItemsOrderManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingFragment_MembersInjector implements MembersInjector<BookingFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider;

  public BookingFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider) {
    // These asserts only run when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mNavigationItemsOrderManagerProvider != null;
    this.mNavigationItemsOrderManagerProvider = mNavigationItemsOrderManagerProvider;
  }

  @Override
  public void injectMembers(BookingFragment instance) {
    // A null target is rejected with a NullPointerException before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is queried again on every injection.
    instance.mNavigationItemsOrderManager = mNavigationItemsOrderManagerProvider.get();
  }

  /**
   * Static factory that passes both arguments to the constructor.
   */
  public static MembersInjector<BookingFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider) {
    return new BookingFragment_MembersInjector(supertypeInjector, mNavigationItemsOrderManagerProvider);
  }
}
