/*
 * Supplies an AccountManager on each get by reading the current SharedPreferences from its
 * provider and passing them to the module's provideAccountManager. This class caches nothing, so
 * every get call reaches the module again.
 */
package com.ralvevex.app1298.components.modules;

import android.content.SharedPreferences;
import com.ralvevex.app1298.components.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the AccountManager through AccountManagerModule.provideAccountManager.
 */
@SuppressWarnings("all")
public final class AccountManagerModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final AccountManagerModule module;
  /**
   * Asked on every get, not at construction, so the preferences are resolved only when an
   * AccountManager is needed.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AccountManagerModule_ProvideAccountManagerFactory(AccountManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null argument
    // surfaces later, as a NullPointerException in get.
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * The provider is called before the module method, so a failure in the provider stops get before
   * provideAccountManager runs.
   */
  @Override
  public AccountManager get() {
    AccountManager provided = module.provideAccountManager(sharedPreferencesProvider.get());
    // A null from the module method is rejected here rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that does the same as the constructor and hands back the Factory type.
   */
  public static Factory<AccountManager> create(AccountManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AccountManagerModule_ProvideAccountManagerFactory(module, sharedPreferencesProvider);
  }
}
