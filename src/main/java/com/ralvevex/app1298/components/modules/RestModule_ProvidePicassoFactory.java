/*
 * Supplies a Picasso by taking a Context from its provider and passing it to the module's
 * providePicasso on each get. This class stores no instance between calls.
 */
package com.ralvevex.app1298.components.modules;

import android.content.Context;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the Picasso through RestModule.providePicasso.
 */
@SuppressWarnings("all")
public final class RestModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final RestModule module;
  /**
   * Asked only inside get, so the Context is resolved at the moment of use.
   */
  private final Provider<Context> contextProvider;

  public RestModule_ProvidePicassoFactory(RestModule module, Provider<Context> contextProvider) {
    // Runs only with assertions enabled. Without them, a null module or provider fails as a
    // NullPointerException in get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Picasso get() {
    // The Context is fetched before the module method; a provider failure means providePicasso is
    // never called.
    Picasso provided = module.providePicasso(contextProvider.get());
    // A null from the module method is rejected here rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as calling the constructor.
   */
  public static Factory<Picasso> create(RestModule module, Provider<Context> contextProvider) {
    return new RestModule_ProvidePicassoFactory(module, contextProvider);
  }
}
