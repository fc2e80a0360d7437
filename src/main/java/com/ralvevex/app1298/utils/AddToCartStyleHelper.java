/*
 * Builds the add button's state-dependent background, text colour and icon from the brand colour
 * that the given BrandColorProvider supplies. Each method asks the provider again at every use, so
 * one call always uses the colour current at that moment. All three share one state order
 * (disabled, pressed, focused, then enabled), which keeps background, text and icon switching in
 * step when they are applied to the same button.
 */
package com.ralvevex.app1298.utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;

/**
 * The brand-coloured add button: outlined when enabled, filled when disabled, pressed or focused.
 */
public class AddToCartStyleHelper {

    public static StateListDrawable addButtonBackground(Resources resources, BrandColorProvider brandColorProvider) {
        StateListDrawable states = new StateListDrawable();

        // The cast requires this resource to inflate as a shape. Any other root throws
        // ClassCastException. The stroke width of 3 is in pixels.
        GradientDrawable normalDrawable = (GradientDrawable) resources.getDrawable(R.drawable.bordered_button_normal);
        normalDrawable.setStroke(3, brandColorProvider.provideBrandColor());

        GradientDrawable pressedDrawable = (GradientDrawable) resources.getDrawable(R.drawable.bordered_button_pressed);
        pressedDrawable.setStroke(3, brandColorProvider.provideBrandColor());
        // Stroke and fill both take the brand colour, which gives the filled look.
        pressedDrawable.setColor(brandColorProvider.provideBrandColor());

        // A StateListDrawable uses the first row whose states all match, so the order matters. If
        // the plain enabled row came first, a pressed enabled button would match it and stay
        // outlined. Putting the disabled row first means a disabled button always shows filled.
        states.addState(new int[]{-android.R.attr.state_enabled}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        return states;
    }

    public static ColorStateList addButtonTextColor(BrandColorProvider brandColorProvider) {
        // Same order as addButtonBackground: white text on the filled states, brand-colored text on
        // the outlined one. Rows and colors pair by index, so both arrays must keep the same
        // length and order.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_enabled}
        };
        int[] colors = new int[]{
                Color.WHITE,
                Color.WHITE,
                Color.WHITE,
                brandColorProvider.provideBrandColor()
        };
        return new ColorStateList(states, colors);
    }

    public static StateListDrawable addButtonIcon(Resources resources, BrandColorProvider brandColorProvider) {
        StateListDrawable states = new StateListDrawable();

        LayerDrawable normalDrawable = (LayerDrawable) resources.getDrawable(R.drawable.add_button_icon_normal);
        // If the layer list has no item with id add_icon_bg, this returns null and setColor
        // throws.
        GradientDrawable normalGradient = (GradientDrawable) normalDrawable.findDrawableByLayerId(R.id.add_icon_bg);
        normalGradient.setColor(brandColorProvider.provideBrandColor());

        LayerDrawable pressedDrawable = (LayerDrawable) resources.getDrawable(R.drawable.add_button_icon_pressed);
        GradientDrawable pressedGradient = (GradientDrawable) pressedDrawable.findDrawableByLayerId(R.id.add_icon_bg);
        pressedGradient.setColor(brandColorProvider.provideBrandColor());

        // Same first-match order as the background, so the icon switches to filled whenever the
        // background does.
        states.addState(new int[]{-android.R.attr.state_enabled}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        return states;
    }
}
