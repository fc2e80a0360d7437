/*
 * Supplies an OkHttp Cache by taking the Application from its provider and passing it to the
 * module's provideOkHttpCache on each get. This class keeps no cache object between calls.
 */
package com.ralvevex.app1298.components.modules;

import android.app.Application;
import okhttp3.Cache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the Cache through RestModule.provideOkHttpCache.
 */
@SuppressWarnings("all")
public final class RestModule_ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final RestModule module;
  /**
   * Called only within get, never in the constructor.
   */
  private final Provider<Application> applicationProvider;

  public RestModule_ProvideOkHttpCacheFactory(RestModule module, Provider<Application> applicationProvider) {
    // Active only with assertions enabled. Without them, a null module or provider causes a
    // NullPointerException on the first get.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // The Application is fetched first; provideOkHttpCache runs only if that succeeds.
    Cache provided = module.provideOkHttpCache(applicationProvider.get());
    // A null from the module method is rejected here rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to the constructor, typed as the Factory interface.
   */
  public static Factory<Cache> create(RestModule module, Provider<Application> applicationProvider) {
    return new RestModule_ProvideOkHttpCacheFactory(module, applicationProvider);
  }
}
