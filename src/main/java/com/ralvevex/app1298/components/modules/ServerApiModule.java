/*
 * Turns the shared Retrofit into a single RalveVexApi proxy whose methods each map to one HTTP
 * call.
 */
package com.ralvevex.app1298.components.modules;

import com.ralvevex.app1298.components.network.RalveVexApi;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@dagger.Module
public class ServerApiModule {

    @Provides
    @Singleton
    RalveVexApi providesRalveVexApi(Retrofit retrofit) {
        return retrofit.create(RalveVexApi.class);
    }
}
