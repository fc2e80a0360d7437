/*
 * Tints a drawable one flat color, keeping only its alpha shape through SRC_IN.
 */
package com.ralvevex.app1298.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public class ColorFilterHelper {
    public static void colorifyDrawable(Drawable drawable, int colorId) {
        // mutate keeps the tint off other drawables that share this resource's state.
        drawable.mutate().setColorFilter(colorId, PorterDuff.Mode.SRC_IN);
    }
}
