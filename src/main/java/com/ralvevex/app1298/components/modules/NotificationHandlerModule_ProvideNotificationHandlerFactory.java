/*
 * Supplies a NotificationHandler by pulling a Context, the AppBrandManager and a Gson from their
 * providers on each get, and passing them in that order to the module's
 * provideNotificationHandler. The factory keeps no result between calls.
 */
package com.ralvevex.app1298.components.modules;

import android.content.Context;
import com.google.gson.Gson;
import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.notifications.NotificationHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the NotificationHandler through NotificationHandlerModule.provideNotificationHandler.
 */
@SuppressWarnings("all")
public final class NotificationHandlerModule_ProvideNotificationHandlerFactory implements Factory<NotificationHandler> {
  private final NotificationHandlerModule module;
  /**
   * None of the three providers is called in the constructor, so building this factory does not
   * build its dependencies; each get asks all three again.
   */
  private final Provider<Context> contextProvider;
  private final Provider<AppBrandManager> appBrandManagerProvider;
  private final Provider<Gson> gsonProvider;

  public NotificationHandlerModule_ProvideNotificationHandlerFactory(NotificationHandlerModule module, Provider<Context> contextProvider, Provider<AppBrandManager> appBrandManagerProvider, Provider<Gson> gsonProvider) {
    // These run only with assertions enabled. Without them, a null module or provider fails as a
    // NullPointerException on the first get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appBrandManagerProvider != null;
    this.appBrandManagerProvider = appBrandManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public NotificationHandler get() {
    // Java evaluates arguments left to right, so the Context provider is asked first, and a
    // failure in it keeps the AppBrandManager and Gson providers from being asked.
    NotificationHandler provided = module.provideNotificationHandler(contextProvider.get(), appBrandManagerProvider.get(), gsonProvider.get());
    // A null from the module method is rejected here rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as the constructor, typed as the Factory interface.
   */
  public static Factory<NotificationHandler> create(NotificationHandlerModule module, Provider<Context> contextProvider, Provider<AppBrandManager> appBrandManagerProvider, Provider<Gson> gsonProvider) {
    return new NotificationHandlerModule_ProvideNotificationHandlerFactory(module, contextProvider, appBrandManagerProvider, gsonProvider);
  }
}
