/*
 * Supplies SharedPreferences through Dagger. get() asks the provider for the Application, hands it
 * to the module's provideSharedPreferences and returns what comes back, throwing
 * NullPointerException on null. Nothing is cached here, so every get() calls the module again.
 */
package com.ralvevex.app1298.components.modules;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the SharedPreferences through SharedPreferencesModule.provideSharedPreferences.
 */
@SuppressWarnings("all")
public final class SharedPreferencesModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final SharedPreferencesModule module;
  private final Provider<Application> applicationProvider;

  /**
   * These asserts check only when Java assertions are enabled. Without them, a null provider shows
   * up later as a NullPointerException inside get().
   */
  public SharedPreferencesModule_ProvideSharedPreferencesFactory(SharedPreferencesModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    SharedPreferences provided = module.provideSharedPreferences(applicationProvider.get());
    // A null from the module method is rejected here rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SharedPreferences> create(SharedPreferencesModule module, Provider<Application> applicationProvider) {
    return new SharedPreferencesModule_ProvideSharedPreferencesFactory(module, applicationProvider);
  }
}
