/*
 * Supplies the RalveVexApi through Dagger. Each get() takes a Retrofit from its provider, passes
 * it to the module's providesRalveVexApi and returns the result. A null result throws
 * NullPointerException. Nothing is cached, so every get() calls the module again.
 */
package com.ralvevex.app1298.components.modules;

import com.ralvevex.app1298.components.network.RalveVexApi;
import retrofit2.Retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the RalveVexApi through ServerApiModule.providesRalveVexApi.
 */
@SuppressWarnings("all")
public final class ServerApiModule_ProvidesRalveVexApiFactory implements Factory<RalveVexApi> {
  private final ServerApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesRalveVexApiFactory(ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RalveVexApi get() {
    // The Retrofit is requested on every call, so each get() can yield a new API object unless the
    // provider or the module reuses one.
    RalveVexApi provided = module.providesRalveVexApi(retrofitProvider.get());
    // A null from the module method is rejected here rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RalveVexApi> create(ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesRalveVexApiFactory(module, retrofitProvider);
  }
}
