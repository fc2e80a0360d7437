/*
 * Provides one NotificationHandler per component, built from the injected Context, AppBrandManager
 * and Gson. The AppBrandManager it receives is the singleton that AppBrandManagerModule binds.
 */
package com.ralvevex.app1298.components.modules;

import android.content.Context;

import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.notifications.NotificationHandler;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class NotificationHandlerModule {
    @Provides
    @Singleton
    NotificationHandler provideNotificationHandler(Context context, AppBrandManager appBrandManager, Gson gson) {
        return new NotificationHandler(context, appBrandManager, gson);
    }
}
