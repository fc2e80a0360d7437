/*
 * Fills a ReportFeedFragment's injected field. injectMembers first runs the Fragment supertype
 * injector, then sets mRequestManager by calling its provider once per injection. create builds
 * the same injector as the constructor.
 */
package com.ralvevex.app1298.fragments.feed;

import android.support.v4.app.Fragment;

import com.ralvevex.app1298.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportFeedFragment_MembersInjector implements MembersInjector<ReportFeedFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;

  /**
   * The null checks are asserts, so they run only when assertions are enabled; otherwise a null
   * provider fails later, in injectMembers.
   */
  public ReportFeedFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(ReportFeedFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so anything the Fragment injector sets is in place before this
    // class's field.
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<ReportFeedFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    return new ReportFeedFragment_MembersInjector(supertypeInjector, mRequestManagerProvider);
  }
}
