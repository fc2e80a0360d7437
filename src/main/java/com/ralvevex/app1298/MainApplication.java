package com.ralvevex.app1298;

import android.app.Application;

import com.ralvevex.app1298.components.DaggerInjector;
import com.ralvevex.app1298.components.Injector;
import com.ralvevex.app1298.components.modules.AppModule;

/**
 * The application: builds the one injector that every activity, service and fragment asks for.
 */
public class MainApplication extends Application {

    private Injector mInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        mInjector = DaggerInjector.builder().appModule(new AppModule(this)).build();
    }

    public Injector getInjector() {
        return mInjector;
    }
}
