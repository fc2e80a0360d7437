/*
 * Sets the injected AccountManager and RequestManager fields of a MyAccountFragment from providers
 * held since construction, after delegating to the injector for the Fragment supertype.
 */
package com.ralvevex.app1298.fragments.account;

import android.support.v4.app.Fragment;

import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAccountFragment_MembersInjector implements MembersInjector<MyAccountFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<RequestManager> mRequestManagerProvider;

  public MyAccountFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<RequestManager> mRequestManagerProvider) {
    // These asserts check for null only when Java assertions are enabled at run time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(MyAccountFragment instance) {
    // A null target fails here with a clear message, before the supertype injector is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each field takes its provider's get() result at the moment of injection, so injecting the
    // same fragment again replaces both values.
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<MyAccountFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<RequestManager> mRequestManagerProvider) {
    return new MyAccountFragment_MembersInjector(
        supertypeInjector, mAccountManagerProvider, mRequestManagerProvider);
  }
}
