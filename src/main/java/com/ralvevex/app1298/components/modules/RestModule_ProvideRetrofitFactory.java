/*
 * Supplies a Retrofit by taking a Gson and an OkHttpClient from their providers on each get, and
 * passing them in that order to the module's provideRetrofit. This class keeps no instance between
 * calls.
 */
package com.ralvevex.app1298.components.modules;

import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the Retrofit through RestModule.provideRetrofit.
 */
@SuppressWarnings("all")
public final class RestModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final RestModule module;
  /**
   * Neither provider is touched in the constructor; both are asked afresh on every get.
   */
  private final Provider<Gson> gsonProvider;
  private final Provider<OkHttpClient> httpClientProvider;

  public RestModule_ProvideRetrofitFactory(RestModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> httpClientProvider) {
    // These run only with assertions enabled. Without them, a null module or provider fails as a
    // NullPointerException when get first uses it.
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Left-to-right evaluation asks the Gson provider first, so a failure there keeps the
    // OkHttpClient provider from being called.
    Retrofit provided = module.provideRetrofit(gsonProvider.get(), httpClientProvider.get());
    // A null from the module method is rejected here rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to the constructor, typed as the Factory interface.
   */
  public static Factory<Retrofit> create(RestModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> httpClientProvider) {
    return new RestModule_ProvideRetrofitFactory(module, gsonProvider, httpClientProvider);
  }
}
