/*
 * Hands Dagger a Gson by asking RestModule on each get call, and fails with a NullPointerException
 * if the module yields none. Whether repeated calls share one Gson depends on
 * RestModule.provideGson.
 */
package com.ralvevex.app1298.components.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;

/**
 * Builds the Gson through RestModule.provideGson.
 */
@SuppressWarnings("all")
public final class RestModule_ProvideGsonFactory implements Factory<Gson> {
  private final RestModule module;

  public RestModule_ProvideGsonFactory(RestModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    Gson provided = module.provideGson();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as calling the constructor.
   */
  public static Factory<Gson> create(RestModule module) {
    return new RestModule_ProvideGsonFactory(module);
  }
}
