/*
 * Binds NavigationItemsOrderManager to an implementation that caches an in-memory list in front of
 * SharedPreferences. store replaces the list and writes it as Gson JSON, and restore loads from
 * preferences only while the list is empty. getNavigationItemTitle reads the cache alone, so it
 * finds titles only after store or restore has filled it.
 */
package com.ralvevex.app1298.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app1298.components.NavigationItemsOrderManager;
import com.ralvevex.app1298.models.settings.NavigationItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dagger.Module;
import dagger.Provides;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Module
public class NavigationItemsOrderManagerModule {
    private static final String NAVIGATION_ITEMS_PREF = "NAVIGATION_ITEMS_PREF";

    @Provides
    @Singleton
    NavigationItemsOrderManager provideNavigationItemsOrderManager(final Gson gson, final SharedPreferences preferences) {
        return new NavigationItemsOrderManager() {
            // This list is never null. An empty list makes restore read preferences again, so an
            // empty stored list is re-read on every restore.
            private List<NavigationItem> mNavigationItems = new ArrayList<>();

            @Override
            public void store(List<NavigationItem> navigationItems) {
                mNavigationItems.clear();
                mNavigationItems.addAll(navigationItems);
                preferences.edit().putString(NAVIGATION_ITEMS_PREF, gson.toJson(navigationItems)).apply();
            }

            @Override
            public List<NavigationItem> restore() {
                if (mNavigationItems.isEmpty()) {
                    String json = preferences.getString(NAVIGATION_ITEMS_PREF, "");
                    // The anonymous TypeToken subclass keeps the generic type so that Gson
                    // produces NavigationItem objects instead of maps.
                    Type listType = new TypeToken<ArrayList<NavigationItem>>() {
                    }.getType();
                    List<NavigationItem> items = gson.fromJson(json, listType);
                    // Nothing stored yet parses to null
                    if (items != null) {
                        mNavigationItems.addAll(items);
                    }
                }
                return mNavigationItems;
            }

            @Override
            public boolean isValid() {
                List<NavigationItem> restored = restore();
                return restored != null && !restored.isEmpty();
            }

            @Override
            public String getNavigationItemTitle(int moduleType) {
                if (mNavigationItems != null) {
                    for (NavigationItem item : mNavigationItems) {
                        if (item.type() == moduleType) {
                            return item.name();
                        }
                    }
                }
                return null;
            }
        };
    }
}
