/*
 * Lets Dagger inject one shared RequestManager, whose only input is the RalveVexApi proxy that
 * ServerApiModule builds from RestModule's Retrofit.
 */
package com.ralvevex.app1298.components.modules;

import com.ralvevex.app1298.components.network.RalveVexApi;
import com.ralvevex.app1298.components.network.RequestManager;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Supplies the single RequestManager, built around the Retrofit-generated RalveVexApi.
 */
@dagger.Module
public class RequestManagerModule {

    @Provides
    @Singleton
    RequestManager providesRequestManager(RalveVexApi ralveVexApi) {
        return new RequestManager(ralveVexApi);
    }
}
