/*
 * Recolours a support Toolbar's texts and icons in place, tinting each drawable through one
 * private helper; icons or menu items added after the call keep their old colour.
 */
package com.ralvevex.app1298.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class ToolbarColorizeHelper {

    /**
     * Gives the toolbar's title, navigation and overflow icons, menu icons and child texts the
     * colour.
     */
    public static void colorizeToolbar(Toolbar toolbar, int color) {
        toolbar.setTitleTextColor(color);
        toolbar.setSubtitleTextColor(color);
        tint(toolbar.getNavigationIcon(), color);
        tint(toolbar.getOverflowIcon(), color);
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            tint(menu.getItem(i).getIcon(), color);
        }
        // Only direct children are visited: image buttons get their drawable tinted, text views
        // their text colour.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                tint(((ImageButton) child).getDrawable(), color);
            } else if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    private static void tint(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate() keeps the filter off other users of the same drawable resource; SRC_ATOP
            // keeps the icon's shape and replaces its colour.
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
