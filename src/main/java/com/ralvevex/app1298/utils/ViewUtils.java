/*
 * Sets a view's visibility after a delay in milliseconds through the view's message queue; a null
 * view is ignored.
 */
package com.ralvevex.app1298.utils;

import android.view.View;

public class ViewUtils {

    public static void setVisibilityDelayed(final View view, final int visibility, final int delay) {
        if (view != null)
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(visibility);
                }
            }, delay);
    }
}
