/*
 * Fills a UserFeedFragment's injected fields. After the Fragment supertype injector runs,
 * mAppBrandManager and then mRequestManager are each set from their own provider, each provider
 * being called once per injection. The static create factory returns the same injector as the
 * constructor, taking the supertype injector and both providers in that order.
 */
package com.ralvevex.app1298.fragments.feed;

import android.support.v4.app.Fragment;

import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFeedFragment_MembersInjector implements MembersInjector<UserFeedFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<RequestManager> mRequestManagerProvider;

  public UserFeedFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<RequestManager> mRequestManagerProvider) {
    // These asserts check for null only when assertions are enabled. With them off, a null
    // provider is stored and fails only when injectMembers calls get on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(UserFeedFragment instance) {
    // Rejects a null instance before the supertype injector or either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first, so fields set by the Fragment injector exist before the brand
    // manager and request manager are assigned.
    supertypeInjector.injectMembers(instance);
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<UserFeedFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<RequestManager> mRequestManagerProvider) {
    return new UserFeedFragment_MembersInjector(supertypeInjector, mAppBrandManagerProvider, mRequestManagerProvider);
  }
}
