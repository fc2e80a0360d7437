package com.ralvevex.app1298;

import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Robolectric runs this in place of MainApplication in every test. Frames come only when the
 * clock is advanced, so an endless animation (a spinning progress view) lets the looper go idle
 * instead of running frames forever.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        ShadowChoreographer.setPaused(true);
        // ButterKnife's click debouncing is static and re-enables clicks only on the next frame, so
        // a test that ends right after a click would leave the clicks of the next test ignored.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
