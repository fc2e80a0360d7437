/*
 * Binds AppBrandManager to a SharedPreferences-backed implementation that stores the brand as Gson
 * JSON under one key. It parses the JSON again on every restore and keeps no cached copy.
 */
package com.ralvevex.app1298.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.models.settings.AppBrand;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppBrandManagerModule {
    private static final String BRAND_PREF = "BRAND_PREF";

    @Provides
    @Singleton
    AppBrandManager provideAppBrandManager(final SharedPreferences sharedPreferences) {
        return new AppBrandManager() {
            @Override
            public void store(AppBrand brand) {
                Gson gson = new Gson();
                String json = gson.toJson(brand);
                sharedPreferences.edit().putString(BRAND_PREF, json).apply();
            }

            @Override
            public AppBrand restore() {
                Gson gson = new Gson();
                String json = sharedPreferences.getString(BRAND_PREF, null);
                return gson.fromJson(json, AppBrand.class);
            }

            @Override
            public boolean isValid() {
                // Valid means the stored JSON parses to a non-null object. Each call re-reads and
                // re-parses preferences, and malformed JSON throws rather than returning false.
                return restore() != null;
            }
        };
    }
}
