/*
 * Adds a badge to an existing view by wrapping the view in a new FrameLayout and adding itself as
 * the second child, so it draws on top. Its look is built in code from a rounded GradientDrawable
 * kept in a field, which setBadgeBackgroundColor recolours later; setBadgePosition changes its
 * FrameLayout gravity.
 */
package com.ralvevex.app1298.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count bubble over a target view. The target is moved into a FrameLayout in its place,
 * and the badge sits in one of its corners: position 1 top left, 2 top right, 3 bottom left, 4
 * bottom right, 5 centre. It stays hidden until show().
 */
public class BadgeView extends TextView {

    /**
     * Indices 1 to 5 match the positions; index 0 is the fallback used for any other position.
     */
    private static final int[] POSITION_GRAVITY = {
            Gravity.TOP | Gravity.RIGHT,
            Gravity.TOP | Gravity.LEFT,
            Gravity.TOP | Gravity.RIGHT,
            Gravity.BOTTOM | Gravity.LEFT,
            Gravity.BOTTOM | Gravity.RIGHT,
            Gravity.CENTER
    };

    private final GradientDrawable mBackground = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        // Sizes are in dp scaled by density: at density 2 the corner radius is 16 px and the side
        // padding 8 px.
        float density = getResources().getDisplayMetrics().density;
        mBackground.setCornerRadius(8 * density);
        mBackground.setColor(Color.RED);
        setBackground(mBackground);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(11);
        setGravity(Gravity.CENTER);
        int padding = (int) (4 * density);
        setPadding(padding, 0, padding, 0);
        setVisibility(GONE);
        attachTo(target);
    }

    private void attachTo(View target) {
        // The container takes the target's index and layout params, so it sits where the target
        // was; the target is removed first, since a view with a parent can't be added elsewhere.
        // Without a parent the container stays unattached.
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout container = new FrameLayout(getContext());
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(container, index, params);
        }
        container.addView(target);
        container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, POSITION_GRAVITY[2]));
    }

    public void setBadgePosition(int position) {
        // The cast holds because attachTo added this view with FrameLayout params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = POSITION_GRAVITY[position >= 1 && position <= 5 ? position : 0];
        setLayoutParams(params);
    }

    public void setBadgeBackgroundColor(int color) {
        mBackground.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
