/*
 * Sets the single RequestManager field of a ForgetPasswordFragment after running the Fragment
 * supertype injector; create and the constructor take the same two arguments in the same order.
 */
package com.ralvevex.app1298.fragments.account;

import android.support.v4.app.Fragment;

import com.ralvevex.app1298.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgetPasswordFragment_MembersInjector implements MembersInjector<ForgetPasswordFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;

  public ForgetPasswordFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(ForgetPasswordFragment instance) {
    // A null target throws before the supertype injector or the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A fresh get() is made on every call, and the field must be reachable from this package.
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<ForgetPasswordFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    return new ForgetPasswordFragment_MembersInjector(supertypeInjector, mRequestManagerProvider);
  }
}
