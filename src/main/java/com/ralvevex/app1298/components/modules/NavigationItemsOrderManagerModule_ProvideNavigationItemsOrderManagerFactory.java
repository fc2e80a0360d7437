/*
 * Builds a NavigationItemsOrderManager from NavigationItemsOrderManagerModule, fetching Gson and
 * SharedPreferences from their providers each time get() is called.
 */
package com.ralvevex.app1298.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app1298.components.NavigationItemsOrderManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationItemsOrderManagerModule_ProvideNavigationItemsOrderManagerFactory implements Factory<NavigationItemsOrderManager> {
    private final NavigationItemsOrderManagerModule module;
    private final Provider<Gson> gsonProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    /**
     * The assert checks run only with Java assertions enabled; otherwise null arguments are stored
     * and fail later inside get().
     */
    public NavigationItemsOrderManagerModule_ProvideNavigationItemsOrderManagerFactory(NavigationItemsOrderManagerModule module, Provider<Gson> gsonProvider, Provider<SharedPreferences> preferencesProvider) {
        assert module != null;
        this.module = module;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public NavigationItemsOrderManager get() {
        // No instance is kept here: every get() builds a new manager with its own empty cache, so
        // a shared list depends on the caller holding on to one result.
        NavigationItemsOrderManager provided = module.provideNavigationItemsOrderManager(gsonProvider.get(), preferencesProvider.get());
        // The module method is not marked @Nullable, so a null result is rejected at once with a
        // NullPointerException.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static entry point that passes its three arguments to the constructor.
     */
    public static Factory<NavigationItemsOrderManager> create(NavigationItemsOrderManagerModule module, Provider<Gson> gsonProvider, Provider<SharedPreferences> preferencesProvider) {
        return new NavigationItemsOrderManagerModule_ProvideNavigationItemsOrderManagerFactory(module, gsonProvider, preferencesProvider);
    }
}
