/*
 * Provides one CurrenciesManager per component, built over the injected SharedPreferences, to
 * every class that asks for it by injection.
 */
package com.ralvevex.app1298.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app1298.models.tools.CurrenciesManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class CurrenciesModule {
    @Provides
    @Singleton
    CurrenciesManager provideCurrenciesManager(SharedPreferences sharedPreferences) {
        return new CurrenciesManager(sharedPreferences);
    }
}
