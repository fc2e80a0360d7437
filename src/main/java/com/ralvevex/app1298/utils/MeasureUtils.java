/*
 * Converts dp sizes to pixels and reads the screen width in pixels, both as stateless static
 * helpers.
 */
package com.ralvevex.app1298.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class MeasureUtils {

    public static int dp2px(Resources resources, float dp) {
        // Rounds to the nearest pixel: 8 dp at density 1.5 gives 12.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
