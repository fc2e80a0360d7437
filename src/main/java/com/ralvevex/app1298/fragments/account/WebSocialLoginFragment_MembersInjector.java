/*
 * Fills the dependencies of a WebSocialLoginFragment. The Fragment-level injector runs first, then
 * an AccountManager is taken from its provider and stored in the fragment's field; create builds
 * the same injector as the constructor.
 */
package com.ralvevex.app1298.fragments.account;

import android.support.v4.app.Fragment;

import com.ralvevex.app1298.components.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebSocialLoginFragment_MembersInjector implements MembersInjector<WebSocialLoginFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AccountManager> mAccountManagerProvider;

  public WebSocialLoginFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AccountManager> mAccountManagerProvider) {
    // Both null checks only act when the JVM runs with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
  }

  @Override
  public void injectMembers(WebSocialLoginFragment instance) {
    // A null fragment is rejected before either injector step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called again on every injection, so each fragment gets whatever the provider
    // returns at that moment.
    instance.mAccountManager = mAccountManagerProvider.get();
  }

  public static MembersInjector<WebSocialLoginFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AccountManager> mAccountManagerProvider) {
    return new WebSocialLoginFragment_MembersInjector(supertypeInjector, mAccountManagerProvider);
  }
}
