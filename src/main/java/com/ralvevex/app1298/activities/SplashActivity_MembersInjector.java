/*
 * Fills the injected fields of a SplashActivity. The constructor stores one injector for the
 * BaseActivity fields and one Provider per SplashActivity dependency. injectMembers first runs the
 * BaseActivity injector, then takes a value from each provider and assigns it directly to the
 * matching activity field. Because it assigns fields directly from another class, those fields
 * cannot be private. create is a static factory that builds the same object from the same
 * arguments.
 */
package com.ralvevex.app1298.activities;

import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.AppSettingsManager;
import com.ralvevex.app1298.components.DeliveryProvidersManager;
import com.ralvevex.app1298.components.NavigationItemsOrderManager;
import com.ralvevex.app1298.components.ShopScheduleStorage;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.models.tools.CurrenciesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  /**
   * Handles the fields declared on BaseActivity, so this class only has to assign the fields
   * SplashActivity adds.
   */
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider;
  private final Provider<ShopScheduleStorage> mShopScheduleStorageProvider;
  private final Provider<DeliveryProvidersManager> mDeliveryProvidersManagerProvider;
  private final Provider<CurrenciesManager> mCurrenciesManagerProvider;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;

  public SplashActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider,
      Provider<ShopScheduleStorage> mShopScheduleStorageProvider,
      Provider<DeliveryProvidersManager> mDeliveryProvidersManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider) {
    // These asserts only run when assertions are enabled on the JVM. Otherwise a null provider is
    // stored here and only fails later, with a NullPointerException when injectMembers calls get()
    // on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mNavigationItemsOrderManagerProvider != null;
    this.mNavigationItemsOrderManagerProvider = mNavigationItemsOrderManagerProvider;
    assert mShopScheduleStorageProvider != null;
    this.mShopScheduleStorageProvider = mShopScheduleStorageProvider;
    assert mDeliveryProvidersManagerProvider != null;
    this.mDeliveryProvidersManagerProvider = mDeliveryProvidersManagerProvider;
    assert mCurrenciesManagerProvider != null;
    this.mCurrenciesManagerProvider = mCurrenciesManagerProvider;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Rejects a null target before any provider is touched, so no provider is queried for a call
    // that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before the subclass's own. By the time the SplashActivity fields
    // below are set, everything from BaseActivity already holds its value.
    supertypeInjector.injectMembers(instance);
    // get() is called once per provider on every injectMembers call. Whether the activity receives
    // a shared or a fresh instance depends on how each provider is bound.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mNavigationItemsOrderManager = mNavigationItemsOrderManagerProvider.get();
    instance.mShopScheduleStorage = mShopScheduleStorageProvider.get();
    instance.mDeliveryProvidersManager = mDeliveryProvidersManagerProvider.get();
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
  }

  /**
   * Static factory with the same parameters as the constructor.
   */
  public static MembersInjector<SplashActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider,
      Provider<ShopScheduleStorage> mShopScheduleStorageProvider,
      Provider<DeliveryProvidersManager> mDeliveryProvidersManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider) {  
      return new SplashActivity_MembersInjector(supertypeInjector, mRequestManagerProvider, mNavigationItemsOrderManagerProvider, mShopScheduleStorageProvider, mDeliveryProvidersManagerProvider, mCurrenciesManagerProvider, mAppBrandManagerProvider, mAppSettingsManagerProvider);
  }
}
