/*
 * Binds DeliveryProvidersManager to an implementation that keeps an in-memory list in front of
 * SharedPreferences. store replaces the list and writes it as Gson JSON. restore reads preferences
 * only while the list is empty, and from then on serves the cached list.
 */
package com.ralvevex.app1298.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app1298.components.DeliveryProvidersManager;
import com.ralvevex.app1298.models.settings.DeliveryProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dagger.Module;
import dagger.Provides;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Module
public class DeliveryProviderManagerModule {
    private static final String PROVIDERS_PREF = "PROVIDERS_PREF";

    @Provides
    @Singleton
    DeliveryProvidersManager provideDeliveryProvidersManager(final Gson gson, final SharedPreferences preferences) {
        return new DeliveryProvidersManager() {
            // Cache shared by all three methods. It is never null, so an empty list means either
            // nothing loaded yet or an empty stored list, and either case makes restore read
            // preferences again.
            private List<DeliveryProvider> mDeliveryProviders = new ArrayList<>();

            @Override
            public void store(List<DeliveryProvider> providers) {
                // Clearing and then adding replaces the cache; a null argument throws in addAll
                // before anything is written.
                mDeliveryProviders.clear();
                mDeliveryProviders.addAll(providers);
                preferences.edit().putString(PROVIDERS_PREF, gson.toJson(providers)).apply();
            }

            @Override
            public List<DeliveryProvider> restore() {
                if (mDeliveryProviders.isEmpty()) {
                    String json = preferences.getString(PROVIDERS_PREF, "");
                    // The TypeToken carries the ArrayList<DeliveryProvider> element type, which
                    // Gson needs to build DeliveryProvider objects rather than maps.
                    Type listType = new TypeToken<ArrayList<DeliveryProvider>>() {}.getType();
                    List<DeliveryProvider> items = gson.fromJson(json, listType);
                    // Nothing stored yet parses to null
                    if (items != null) {
                        mDeliveryProviders.addAll(items);
                    }
                }
                // Returns the cache itself, so changes a caller makes to it appear in later
                // restore calls.
                return mDeliveryProviders;
            }

            @Override
            public boolean isValid() {
                List<DeliveryProvider> restored = restore();
                return restored != null && !restored.isEmpty();
            }
        };
    }
}
