/*
 * Injects four dependencies into a FinalizePurchaseFragment: app settings, delivery providers, an
 * account manager and a request manager. The constructor keeps one provider per field plus the
 * injector for the Fragment supertype. injectMembers runs the supertype injector, then assigns
 * each field from a get call on its provider. create is a static shortcut to the constructor.
 */
package com.ralvevex.app1298.fragments.shop;

import android.support.v4.app.Fragment;

import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.AppSettingsManager;
import com.ralvevex.app1298.components.DeliveryProvidersManager;
import com.ralvevex.app1298.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinalizePurchaseFragment_MembersInjector implements MembersInjector<FinalizePurchaseFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;
  private final Provider<DeliveryProvidersManager> mDeliveryProvidersManagerProvider;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<RequestManager> mRequestManagerProvider;

  public FinalizePurchaseFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<DeliveryProvidersManager> mDeliveryProvidersManagerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<RequestManager> mRequestManagerProvider) {
    // Null checks here are Java asserts, active only with assertions enabled, so in a normal run a
    // null provider is accepted and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
    assert mDeliveryProvidersManagerProvider != null;
    this.mDeliveryProvidersManagerProvider = mDeliveryProvidersManagerProvider;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(FinalizePurchaseFragment instance) {
    // A null target is rejected up front with an explicit message rather than failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first. The four assignments that follow write package-visible
    // fields of the fragment, in the order the providers are declared.
    supertypeInjector.injectMembers(instance);
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
    instance.mDeliveryProvidersManager = mDeliveryProvidersManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<FinalizePurchaseFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<DeliveryProvidersManager> mDeliveryProvidersManagerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<RequestManager> mRequestManagerProvider) {
    // Passes its arguments straight through, so callers may use either this or the constructor.
    return new FinalizePurchaseFragment_MembersInjector(
        supertypeInjector,
        mAppSettingsManagerProvider,
        mDeliveryProvidersManagerProvider,
        mAccountManagerProvider,
        mRequestManagerProvider);
  }
}
