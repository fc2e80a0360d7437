/*
 * Tints a SeekBar's progress layer and its thumb with one colour and leaves the other layers as
 * they are. The progress drawable must be a LayerDrawable, or the cast throws ClassCastException.
 */
package com.ralvevex.app1298.views;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.SeekBar;

import com.ralvevex.app1298.utils.ColorFilterHelper;

public final class SeekBarUtils {

    public static void customizeSeekBar(SeekBar seekBar, int color) {
        LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        Drawable progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
        ColorFilterHelper.colorifyDrawable(progressDrawable, color);
        ColorFilterHelper.colorifyDrawable(seekBar.getThumb(), color);
    }
}
