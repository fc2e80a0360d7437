/*
 * Fills the injected fields of a BaseActivity: the share and rate popup config and the brand
 * manager. Subclass injectors run it first, then assign their own fields.
 */
package com.ralvevex.app1298.activities;

import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.stats.MarketingPopupConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Covers AppCompatActivity's part, which injectMembers handles before BaseActivity's own fields.
   */
  private final MembersInjector<android.support.v7.app.AppCompatActivity> supertypeInjector;
  private final Provider<MarketingPopupConfig> mMarketingPopupConfigProvider;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;

  public BaseActivity_MembersInjector(
      MembersInjector<android.support.v7.app.AppCompatActivity> supertypeInjector,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider) {
    // Assertions run only when enabled, so a null argument may instead surface on the first
    // injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mMarketingPopupConfigProvider != null;
    this.mMarketingPopupConfigProvider = mMarketingPopupConfigProvider;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      // Throws before touching any provider, so a null target gets no field assigned.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Running the supertype first keeps the fill order from the most general type to the most
    // specific.
    supertypeInjector.injectMembers(instance);
    // Each call asks its provider again, so whether activities share one MarketingPopupConfig
    // depends on how that provider is scoped.
    instance.mMarketingPopupConfig = mMarketingPopupConfigProvider.get();
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
  }

  public static MembersInjector<BaseActivity> create(
      MembersInjector<android.support.v7.app.AppCompatActivity> supertypeInjector,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider) {
    return new BaseActivity_MembersInjector(supertypeInjector, mMarketingPopupConfigProvider, mAppBrandManagerProvider);
  }
}
