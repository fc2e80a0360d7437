/*
 * Supplies a RequestManager by fetching the RalveVexApi from its provider and passing it to the
 * module's providesRequestManager on each get. No instance is kept here, so repeated gets call the
 * module again.
 */
package com.ralvevex.app1298.components.modules;

import com.ralvevex.app1298.components.network.RalveVexApi;
import com.ralvevex.app1298.components.network.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the RequestManager through RequestManagerModule.providesRequestManager.
 */
@SuppressWarnings("all")
public final class RequestManagerModule_ProvidesRequestManagerFactory implements Factory<RequestManager> {
  private final RequestManagerModule module;
  /**
   * Asked on every get, so this factory never holds an API instance of its own.
   */
  private final Provider<RalveVexApi> ralveVexApiProvider;

  public RequestManagerModule_ProvidesRequestManagerFactory(RequestManagerModule module, Provider<RalveVexApi> ralveVexApiProvider) {
    // Checked only when assertions are enabled. Otherwise a null module or provider surfaces as a
    // NullPointerException inside get.
    assert module != null;
    this.module = module;
    assert ralveVexApiProvider != null;
    this.ralveVexApiProvider = ralveVexApiProvider;
  }

  @Override
  public RequestManager get() {
    // The API is obtained first, so a provider failure stops get before providesRequestManager
    // runs.
    RequestManager provided = module.providesRequestManager(ralveVexApiProvider.get());
    // A null from the module method is rejected here rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point equal to calling the constructor.
   */
  public static Factory<RequestManager> create(RequestManagerModule module, Provider<RalveVexApi> ralveVexApiProvider) {
    return new RequestManagerModule_ProvidesRequestManagerFactory(module, ralveVexApiProvider);
  }
}
