/*
 * Adapts RestModule.provideOkHttpClient to Dagger's Factory interface, resolving AccountManager
 * and Cache from their providers and passing them to the module.
 */
package com.ralvevex.app1298.components.modules;

import com.ralvevex.app1298.components.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

@SuppressWarnings("all")
public final class RestModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RestModule module;
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<Cache> cacheProvider;

  public RestModule_ProvideOkHttpClientFactory(RestModule module, Provider<AccountManager> accountManagerProvider, Provider<Cache> cacheProvider) {
    // These assert checks run only when JVM assertions are enabled; otherwise null providers are
    // stored unchecked.
    assert module != null;
    this.module = module;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are read on each get() rather than at construction, and the module builds a new
    // client every time, so each get() call here returns a fresh OkHttpClient.
    OkHttpClient provided = module.provideOkHttpClient(accountManagerProvider.get(), cacheProvider.get());
    // Rejecting null here keeps a missing client from reaching injection sites.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(RestModule module, Provider<AccountManager> accountManagerProvider, Provider<Cache> cacheProvider) {
    return new RestModule_ProvideOkHttpClientFactory(module, accountManagerProvider, cacheProvider);
  }
}
