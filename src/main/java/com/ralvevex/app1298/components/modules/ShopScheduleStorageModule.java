/*
 * Persists a single ShopSchedule as JSON in SharedPreferences under one key, so each store
 * overwrites the previous value and restore reads it back.
 */
package com.ralvevex.app1298.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app1298.components.ShopScheduleStorage;
import com.ralvevex.app1298.models.about.ShopSchedule;
import com.google.gson.Gson;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ShopScheduleStorageModule {

    private static final String SHOP_SCHEDULE_PREF = "SHOP_SCHEDULE_PREF";

    @Provides
    @Singleton
    ShopScheduleStorage provideShopScheduleStorage(final SharedPreferences sharedPreferences) {
        return new ShopScheduleStorage() {

            @Override
            public void store(ShopSchedule shopSchedule) {
                // This is a plain Gson, not the injected snake_case one, so the stored JSON keeps
                // the Java field names.
                Gson gson = new Gson();
                String serialized = gson.toJson(shopSchedule);
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // an immediate restore already sees the new value.
                sharedPreferences.edit().putString(SHOP_SCHEDULE_PREF, serialized).apply();
            }

            @Override
            public ShopSchedule restore() {
                Gson gson = new Gson();
                String serialized = sharedPreferences.getString(SHOP_SCHEDULE_PREF, null);
                // With nothing stored, the string is null and fromJson returns null, which isValid
                // treats as invalid.
                return gson.fromJson(serialized, ShopSchedule.class);
            }

            @Override
            public boolean isValid() {
                ShopSchedule shopSchedule = restore();
                return shopSchedule != null && shopSchedule.isValid();
            }
        };
    }
}
