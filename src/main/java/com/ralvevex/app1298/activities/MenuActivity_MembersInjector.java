/*
 * Fills a MenuActivity's injected fields in two stages. The supertype injector first sets what
 * BaseActivity declares, then each of eleven providers supplies one MenuActivity field. The
 * providers are captured once at construction and read again on every injectMembers call, so one
 * injector can fill many activity instances. The static create method only forwards its arguments
 * to the constructor in the same order.
 */
package com.ralvevex.app1298.activities;

import android.content.SharedPreferences;

import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.AppSettingsManager;
import com.ralvevex.app1298.components.DeliveryProvidersManager;
import com.ralvevex.app1298.components.NavigationItemsOrderManager;
import com.ralvevex.app1298.components.ShopScheduleStorage;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.stats.MarketingPopupConfig;
import com.ralvevex.app1298.models.tools.CurrenciesManager;
import com.ralvevex.app1298.models.tools.MyCartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuActivity_MembersInjector implements MembersInjector<MenuActivity> {

    /**
     * Injector for the fields BaseActivity declares. It always runs before any MenuActivity field
     * below is assigned.
     */
    private final MembersInjector<BaseActivity> supertypeInjector;

    /**
     * Each provider field feeds exactly one MenuActivity field. Whether get() returns a shared
     * object or a new one is decided by the provider, not by this class.
     */
    private final Provider<RequestManager> mRequestManagerProvider;

    private final Provider<ImageDownloader> mImageDownloaderProvider;

    private final Provider<CurrenciesManager> mCurrenciesManagerProvider;

    private final Provider<AccountManager> mAccountManagerProvider;

    private final Provider<AppSettingsManager> mAppSettingsManagerProvider;

    private final Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider;

    private final Provider<MyCartManager> mMyCartManagerProvider;

    private final Provider<SharedPreferences> mSharedPreferencesProvider;

    private final Provider<MarketingPopupConfig> mMarketingPopupConfigProvider;

    private final Provider<ShopScheduleStorage> mShopScheduleStorageProvider;

    private final Provider<DeliveryProvidersManager> mDeliveryProvidersManagerProvider;

    /**
     * Every argument is expected to be non-null. The assert checks only run when the runtime has
     * assertions enabled. Otherwise a null provider is stored here and fails later, with a
     * NullPointerException, when injectMembers calls get() on it.
     */
    public MenuActivity_MembersInjector(
            MembersInjector<BaseActivity> supertypeInjector,
            Provider<RequestManager> mRequestManagerProvider,
            Provider<ImageDownloader> mImageDownloaderProvider,
            Provider<CurrenciesManager> mCurrenciesManagerProvider,
            Provider<AccountManager> mAccountManagerProvider,
            Provider<AppSettingsManager> mAppSettingsManagerProvider,
            Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider,
            Provider<MyCartManager> mMyCartManagerProvider,
            Provider<SharedPreferences> mSharedPreferencesProvider,
            Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
            Provider<ShopScheduleStorage> mShopScheduleStorageProvider,
            Provider<DeliveryProvidersManager> mDeliveryProvidersManagerProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mRequestManagerProvider != null;
        this.mRequestManagerProvider = mRequestManagerProvider;
        assert mImageDownloaderProvider != null;
        this.mImageDownloaderProvider = mImageDownloaderProvider;
        assert mCurrenciesManagerProvider != null;
        this.mCurrenciesManagerProvider = mCurrenciesManagerProvider;
        assert mAccountManagerProvider != null;
        this.mAccountManagerProvider = mAccountManagerProvider;
        assert mAppSettingsManagerProvider != null;
        this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
        assert mNavigationItemsOrderManagerProvider != null;
        this.mNavigationItemsOrderManagerProvider = mNavigationItemsOrderManagerProvider;
        assert mMyCartManagerProvider != null;
        this.mMyCartManagerProvider = mMyCartManagerProvider;
        assert mSharedPreferencesProvider != null;
        this.mSharedPreferencesProvider = mSharedPreferencesProvider;
        assert mMarketingPopupConfigProvider != null;
        this.mMarketingPopupConfigProvider = mMarketingPopupConfigProvider;
        assert mShopScheduleStorageProvider != null;
        this.mShopScheduleStorageProvider = mShopScheduleStorageProvider;
        assert mDeliveryProvidersManagerProvider != null;
        this.mDeliveryProvidersManagerProvider = mDeliveryProvidersManagerProvider;
    }

    @Override
    public void injectMembers(MenuActivity instance) {
        // A null instance is rejected before any provider is asked for a value, so no provider
        // side effects happen for a call that cannot succeed.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The supertype pass runs first, so BaseActivity's injected fields are already in place
        // when MenuActivity's own fields are assigned.
        supertypeInjector.injectMembers(instance);
        // Each provider's get() is called once per injection, in this fixed order. If one throws,
        // the fields after it stay unset on this instance, while the earlier ones and the
        // supertype fields remain assigned.
        instance.mRequestManager = mRequestManagerProvider.get();
        instance.mImageDownloader = mImageDownloaderProvider.get();
        instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
        instance.mAccountManager = mAccountManagerProvider.get();
        instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
        instance.mNavigationItemsOrderManager = mNavigationItemsOrderManagerProvider.get();
        instance.mMyCartManager = mMyCartManagerProvider.get();
        instance.mSharedPreferences = mSharedPreferencesProvider.get();
        instance.mMarketingPopupConfig = mMarketingPopupConfigProvider.get();
        instance.mShopScheduleStorage = mShopScheduleStorageProvider.get();
        instance.mDeliveryProvidersManager = mDeliveryProvidersManagerProvider.get();
    }

    /**
     * Static factory that passes all twelve arguments to the constructor unchanged. It is the same
     * null rules, just a different call site.
     */
    public static MembersInjector<MenuActivity> create(
            MembersInjector<BaseActivity> supertypeInjector,
            Provider<RequestManager> mRequestManagerProvider,
            Provider<ImageDownloader> mImageDownloaderProvider,
            Provider<CurrenciesManager> mCurrenciesManagerProvider,
            Provider<AccountManager> mAccountManagerProvider,
            Provider<AppSettingsManager> mAppSettingsManagerProvider,
            Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider,
            Provider<MyCartManager> mMyCartManagerProvider,
            Provider<SharedPreferences> mSharedPreferencesProvider,
            Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
            Provider<ShopScheduleStorage> mShopScheduleStorageProvider,
            Provider<DeliveryProvidersManager> mDeliveryProvidersManagerProvider) {
        return new MenuActivity_MembersInjector(
                supertypeInjector, 
                mRequestManagerProvider, 
                mImageDownloaderProvider, 
                mCurrenciesManagerProvider, 
                mAccountManagerProvider, 
                mAppSettingsManagerProvider, 
                mNavigationItemsOrderManagerProvider, 
                mMyCartManagerProvider, 
                mSharedPreferencesProvider, 
                mMarketingPopupConfigProvider, 
                mShopScheduleStorageProvider, 
                mDeliveryProvidersManagerProvider);
    }
}
