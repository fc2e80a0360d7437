/*
 * Supplies ShopScheduleStorage through Dagger by chaining providers. get() pulls SharedPreferences
 * from its provider, passes them to the module's provideShopScheduleStorage and returns the
 * storage, throwing NullPointerException on a null result. Each get() repeats the call, so whether
 * one storage is shared is decided by the provider and the module, not by this class.
 */
package com.ralvevex.app1298.components.modules;

import android.content.SharedPreferences;
import com.ralvevex.app1298.components.ShopScheduleStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the ShopScheduleStorage through ShopScheduleStorageModule.provideShopScheduleStorage.
 */
@SuppressWarnings("all")
public final class ShopScheduleStorageModule_ProvideShopScheduleStorageFactory implements Factory<ShopScheduleStorage> {
  private final ShopScheduleStorageModule module;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ShopScheduleStorageModule_ProvideShopScheduleStorageFactory(ShopScheduleStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ShopScheduleStorage get() {
    ShopScheduleStorage provided = module.provideShopScheduleStorage(sharedPreferencesProvider.get());
    // A null from the module method is rejected here rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point for wiring this factory; it forwards both arguments to the constructor,
   * which asserts that neither is null.
   */
  public static Factory<ShopScheduleStorage> create(ShopScheduleStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ShopScheduleStorageModule_ProvideShopScheduleStorageFactory(module, sharedPreferencesProvider);
  }
}
