package com.ralvevex.app1298.utils;

import android.view.View;

public class MultiplyClickPreventor {

    private static final long DISABLE_TIME_MS = 1000;

    /**
     * Disables the view for a second, so a quick second tap does nothing.
     */
    public static void prevent(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, DISABLE_TIME_MS);
    }
}
