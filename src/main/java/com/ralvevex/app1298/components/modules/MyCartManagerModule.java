/*
 * Provides one MyCartManager per component, created without dependencies, so every class injected
 * by that component shares one cart instance.
 */
package com.ralvevex.app1298.components.modules;

import com.ralvevex.app1298.models.tools.MyCartManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class MyCartManagerModule {
    @Provides
    @Singleton
    MyCartManager provideMyCartManager() {
        return new MyCartManager();
    }
}
