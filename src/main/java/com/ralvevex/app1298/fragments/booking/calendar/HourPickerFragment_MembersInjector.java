/*
 * Fills HourPickerFragment's injected field for dagger. injectMembers first runs the injector for
 * Fragment, then sets mRequestManager from its Provider. The constructor, reached through create,
 * stores both collaborators; its null checks are Java asserts, which run only when assertions are
 * enabled.
 */
package com.ralvevex.app1298.fragments.booking.calendar;

import android.support.v4.app.Fragment;

import com.ralvevex.app1298.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HourPickerFragment_MembersInjector implements MembersInjector<HourPickerFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;

  public HourPickerFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(HourPickerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Calls get() on each injection, so whether fragments share one RequestManager depends on how
    // the Provider is scoped.
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<HourPickerFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    return new HourPickerFragment_MembersInjector(supertypeInjector, mRequestManagerProvider);
  }
}
