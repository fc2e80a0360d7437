/*
 * Supplies a MarketingPopupConfig on each get by passing SharedPreferences from its provider to
 * the module's provideSharePopupConfig. No value is kept between calls, so each get asks the
 * module again.
 */
package com.ralvevex.app1298.components.modules;

import android.content.SharedPreferences;
import com.ralvevex.app1298.components.stats.MarketingPopupConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the MarketingPopupConfig through MarketingPopupConfigModule.provideSharePopupConfig.
 */
@SuppressWarnings("all")
public final class MarketingPopupConfigModule_ProvideSharePopupConfigFactory implements Factory<MarketingPopupConfig> {
  private final MarketingPopupConfigModule module;
  /**
   * Asked inside get only, so building this factory does not create the preferences.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MarketingPopupConfigModule_ProvideSharePopupConfigFactory(MarketingPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    // These run only when assertions are enabled. Without them, a null module or provider leads to
    // a NullPointerException when get first uses it.
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public MarketingPopupConfig get() {
    // Arguments are evaluated before the call, so a failure while getting the preferences stops
    // get before provideSharePopupConfig runs.
    MarketingPopupConfig provided = module.provideSharePopupConfig(sharedPreferencesProvider.get());
    // A null from the module method is rejected here rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as calling the constructor, but typed as the Factory interface.
   */
  public static Factory<MarketingPopupConfig> create(MarketingPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MarketingPopupConfigModule_ProvideSharePopupConfigFactory(module, sharedPreferencesProvider);
  }
}
