/*
 * Supplies a CurrenciesManager on each get by pulling SharedPreferences from its provider and
 * passing them to the module's provideCurrenciesManager. This class holds no result, so each get
 * calls into the module again.
 */
package com.ralvevex.app1298.components.modules;

import android.content.SharedPreferences;
import com.ralvevex.app1298.models.tools.CurrenciesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the CurrenciesManager through CurrenciesModule.provideCurrenciesManager.
 */
@SuppressWarnings("all")
public final class CurrenciesModule_ProvideCurrenciesManagerFactory implements Factory<CurrenciesManager> {
  private final CurrenciesModule module;
  /**
   * Called once per get, never in the constructor, so the preferences are built only on demand.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CurrenciesModule_ProvideCurrenciesManagerFactory(CurrenciesModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    // Only checked with assertions enabled. Otherwise a null module or provider appears as a
    // NullPointerException the first time get runs.
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CurrenciesManager get() {
    // The provider runs first; if it throws, provideCurrenciesManager is not called.
    CurrenciesManager provided = module.provideCurrenciesManager(sharedPreferencesProvider.get());
    // A null from the module method is rejected here rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Does the same as the constructor, typed as the Factory interface.
   */
  public static Factory<CurrenciesManager> create(CurrenciesModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CurrenciesModule_ProvideCurrenciesManagerFactory(module, sharedPreferencesProvider);
  }
}
