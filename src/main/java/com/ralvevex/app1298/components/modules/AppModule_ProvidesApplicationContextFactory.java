/*
 * Hands Dagger the application Context by asking the module on each get call and rejecting a null
 * answer, so anything that needs a Context gets the Application that AppModule was built with.
 */
package com.ralvevex.app1298.components.modules;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Builds the Context through AppModule.providesApplicationContext.
 */
@SuppressWarnings("all")
public final class AppModule_ProvidesApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesApplicationContextFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.providesApplicationContext();
    // A null result fails here, at injection time.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(AppModule module) {
    return new AppModule_ProvidesApplicationContextFactory(module);
  }
}
