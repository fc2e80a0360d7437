/*
 * Fills the injectable fields of a FinalizePurchaseFragment2 from three Dagger providers, after
 * first letting the injector for the Fragment supertype run. The providers are supplied once, at
 * construction or through create. Each injectMembers call asks every provider for a value, so
 * whether a field gets a shared or a fresh object depends on the providers' scopes.
 */
package com.ralvevex.app1298.fragments.shop;

import android.support.v4.app.Fragment;

import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.AppSettingsManager;
import com.ralvevex.app1298.components.ShopScheduleStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinalizePurchaseFragment2_MembersInjector implements MembersInjector<FinalizePurchaseFragment2> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<ShopScheduleStorage> mShopScheduleStorageProvider;

  public FinalizePurchaseFragment2_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<ShopScheduleStorage> mShopScheduleStorageProvider) {
    // These asserts run only when the VM has assertions enabled; otherwise a null provider is
    // stored and shows up as a NullPointerException on the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
    assert mShopScheduleStorageProvider != null;
    this.mShopScheduleStorageProvider = mShopScheduleStorageProvider;
  }

  @Override
  public void injectMembers(FinalizePurchaseFragment2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs before the subclass fields are set, so base-class members are in
    // place first.
    supertypeInjector.injectMembers(instance);
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mShopScheduleStorage = mShopScheduleStorageProvider.get();
  }

  /**
   * Static factory with the same argument order as the constructor; it adds no checks of its own.
   */
  public static MembersInjector<FinalizePurchaseFragment2> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<ShopScheduleStorage> mShopScheduleStorageProvider) {
    return new FinalizePurchaseFragment2_MembersInjector(
        supertypeInjector,
        mAppSettingsManagerProvider,
        mAccountManagerProvider,
        mShopScheduleStorageProvider);
  }
}
