/*
 * Provides one MarketingPopupConfig per component, built over the injected SharedPreferences; the
 * method's name does not change which type is bound.
 */
package com.ralvevex.app1298.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app1298.components.stats.MarketingPopupConfig;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class MarketingPopupConfigModule {
    @Provides
    @Singleton
    MarketingPopupConfig provideSharePopupConfig(SharedPreferences sharedPreferences) {
        return new MarketingPopupConfig(sharedPreferences);
    }
}
