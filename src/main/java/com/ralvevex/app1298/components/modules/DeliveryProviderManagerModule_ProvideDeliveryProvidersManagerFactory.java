/*
 * Builds a DeliveryProvidersManager from DeliveryProviderManagerModule, fetching Gson and
 * SharedPreferences from their providers when get() is called.
 */
package com.ralvevex.app1298.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app1298.components.DeliveryProvidersManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeliveryProviderManagerModule_ProvideDeliveryProvidersManagerFactory implements Factory<DeliveryProvidersManager> {
    private final DeliveryProviderManagerModule module;
    private final Provider<Gson> gsonProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    /**
     * These assert checks run only when Java assertions are enabled; otherwise null arguments are
     * accepted and fail later inside get().
     */
    public DeliveryProviderManagerModule_ProvideDeliveryProvidersManagerFactory(DeliveryProviderManagerModule module, Provider<Gson> gsonProvider, Provider<SharedPreferences> preferencesProvider) {
        assert module != null;
        this.module = module;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public DeliveryProvidersManager get() {
        // The factory holds no instance: every get() fetches both dependencies and builds a new
        // manager with its own empty cache.
        DeliveryProvidersManager provided = module.provideDeliveryProvidersManager(gsonProvider.get(), preferencesProvider.get());
        // The module method is not marked @Nullable, so a null result becomes an immediate
        // NullPointerException instead of being injected.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static entry point that passes the same three arguments to the constructor.
     */
    public static Factory<DeliveryProvidersManager> create(DeliveryProviderManagerModule module, Provider<Gson> gsonProvider, Provider<SharedPreferences> preferencesProvider) {
        return new DeliveryProviderManagerModule_ProvideDeliveryProvidersManagerFactory(module, gsonProvider, preferencesProvider);
    }
}
