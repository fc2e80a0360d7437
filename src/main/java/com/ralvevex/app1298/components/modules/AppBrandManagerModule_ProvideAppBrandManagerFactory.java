/*
 * Supplies an AppBrandManager on each get by taking SharedPreferences from its provider and
 * passing them to the module's provideAppBrandManager. This class keeps no instance, so repeated
 * gets call the module each time.
 */
package com.ralvevex.app1298.components.modules;

import android.content.SharedPreferences;
import com.ralvevex.app1298.components.AppBrandManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the AppBrandManager through AppBrandManagerModule.provideAppBrandManager.
 */
@SuppressWarnings("all")
public final class AppBrandManagerModule_ProvideAppBrandManagerFactory implements Factory<AppBrandManager> {
  private final AppBrandManagerModule module;
  /**
   * Not called in the constructor; each get asks it afresh for the preferences.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppBrandManagerModule_ProvideAppBrandManagerFactory(AppBrandManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    // Active only with assertions enabled. Without them, a null module or provider shows up as a
    // NullPointerException on the first get.
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AppBrandManager get() {
    // The provider is evaluated first, so its failure means provideAppBrandManager is never
    // called.
    AppBrandManager provided = module.provideAppBrandManager(sharedPreferencesProvider.get());
    // A null from the module method is rejected here rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same result as the constructor, returned as the Factory interface.
   */
  public static Factory<AppBrandManager> create(AppBrandManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppBrandManagerModule_ProvideAppBrandManagerFactory(module, sharedPreferencesProvider);
  }
}
