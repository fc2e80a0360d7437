package com.ralvevex.app1298;

import org.robolectric.shadows.ShadowChoreographer;

/**
 * Robolectric runs this in place of MainApplication in every test. Frames come only when the
 * clock is advanced, so an endless animation (a spinning progress view) lets the looper go idle
 * instead of running frames forever.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        ShadowChoreographer.setPaused(true);
        super.onCreate();
    }
}
