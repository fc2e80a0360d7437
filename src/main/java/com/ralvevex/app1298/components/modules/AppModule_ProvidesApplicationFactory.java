/*
 * Hands Dagger the running Application by asking AppModule on each get call. The module returns
 * the instance it was constructed with, and a null there stops injection with a
 * NullPointerException.
 */
package com.ralvevex.app1298.components.modules;

import android.app.Application;

import dagger.internal.Factory;

/**
 * Builds the Application through AppModule.providesApplication.
 */
@SuppressWarnings("all")
public final class AppModule_ProvidesApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvidesApplicationFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    Application provided = module.providesApplication();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static shortcut, equal to calling the constructor.
   */
  public static Factory<Application> create(AppModule module) {
    return new AppModule_ProvidesApplicationFactory(module);
  }
}
