/*
 * Binds AppSettingsManager to a SharedPreferences-backed implementation that writes the settings
 * as Gson JSON under one key. Every restore reads and parses that key again, with no in-memory
 * copy.
 */
package com.ralvevex.app1298.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app1298.components.AppSettingsManager;
import com.ralvevex.app1298.models.settings.AppSettings;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppSettingsManagerModule {
    private static final String SETTINGS_PREF = "SETTINGS_PREF";

    @Provides
    @Singleton
    AppSettingsManager provideAppSettingsManager(final SharedPreferences sharedPreferences) {
        return new AppSettingsManager() {
            @Override
            public void store(AppSettings settings) {
                Gson gson = new Gson();
                String json = gson.toJson(settings);
                sharedPreferences.edit().putString(SETTINGS_PREF, json).apply();
            }

            @Override
            public AppSettings restore() {
                Gson gson = new Gson();
                String json = sharedPreferences.getString(SETTINGS_PREF, null);
                // With nothing stored, json is null and Gson returns null. Each call returns a new
                // AppSettings object, so edits to it persist only after they are passed to store.
                return gson.fromJson(json, AppSettings.class);
            }

            @Override
            public boolean isValid() {
                return restore() != null;
            }
        };
    }
}
