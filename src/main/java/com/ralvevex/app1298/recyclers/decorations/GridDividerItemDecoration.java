/*
 * Draws a divider drawable on top of every visible RecyclerView child after the children are
 * drawn, as a horizontal strip just below each child and a vertical strip at its right edge, which
 * together make grid lines. The divider comes from a default resource or a caller-supplied
 * drawable resource and is reused for every strip by moving its bounds before each draw.
 */
package com.ralvevex.app1298.recyclers.decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app1298.R;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    /**
     * Uses the app's default divider drawable.
     */
    public GridDividerItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.simple_recycler_divider);
    }

    public GridDividerItemDecoration(Context context, @DrawableRes int dividerRes) {
        mDivider = context.getResources().getDrawable(dividerRes);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal strips span the whole padded width of the list, not only the child's width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The strip starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);

            // Draw line
            int horizontalRight = child.getRight() + mDivider.getIntrinsicWidth();
            // Subtracting the width back gives the child's right edge, so the strip lies just
            // right of the child: with a right edge of 300 and a divider 2 wide the bounds are 300
            // to 302.
            int horizontalLeft = horizontalRight - mDivider.getIntrinsicWidth();
            top = child.getTop() + params.topMargin;
            // The vertical strip covers the child's height including its top and bottom margins.
            bottom = child.getBottom() + params.bottomMargin;

            mDivider.setBounds(horizontalLeft, top, horizontalRight, bottom);
            mDivider.draw(c);
        }
    }
}
