/*
 * Supplies an AppSettingsManager on each get by fetching SharedPreferences from its provider and
 * handing them to the module's provideAppSettingsManager. Nothing is stored between calls, so any
 * sharing of one instance is not done in this class.
 */
package com.ralvevex.app1298.components.modules;

import android.content.SharedPreferences;
import com.ralvevex.app1298.components.AppSettingsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the AppSettingsManager through AppSettingsManagerModule.provideAppSettingsManager.
 */
@SuppressWarnings("all")
public final class AppSettingsManagerModule_ProvideAppSettingsManagerFactory implements Factory<AppSettingsManager> {
  private final AppSettingsManagerModule module;
  /**
   * Resolved lazily: it is only asked inside get, never while the factory is built.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppSettingsManagerModule_ProvideAppSettingsManagerFactory(AppSettingsManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    // Runs only when assertions are enabled. Without them, a null module or provider is caught
    // only when get dereferences it, as a NullPointerException.
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AppSettingsManager get() {
    // The preferences are fetched before the module method runs, so a provider failure stops get
    // before provideAppSettingsManager is reached.
    AppSettingsManager provided = module.provideAppSettingsManager(sharedPreferencesProvider.get());
    // A null from the module method is rejected here rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to the constructor; callers get the Factory interface.
   */
  public static Factory<AppSettingsManager> create(AppSettingsManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppSettingsManagerModule_ProvideAppSettingsManagerFactory(module, sharedPreferencesProvider);
  }
}
