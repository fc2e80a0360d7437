/*
 * Draws a divider drawable under every visible row of a RecyclerView, spanning the list's width
 * inside its padding.
 */
package com.ralvevex.app1298.recyclers.decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app1298.R;

/**
 * A horizontal line under each row, like GridDividerItemDecoration without its vertical strips.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Resolved once in the constructor; the one-argument constructor uses simple_recycler_divider.
     */
    private Drawable mDivider;

    public SimpleDividerItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.simple_recycler_divider);
    }

    public SimpleDividerItemDecoration(Context context, @DrawableRes int dividerRes) {
        mDivider = context.getResources().getDrawable(dividerRes);
    }

    /**
     * onDrawOver paints after the rows, so each line lies on top of them. No item offsets are
     * reserved, so the line covers the top of whatever lies below the row.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The line starts where the row's bottom margin ends and is as tall as the drawable's
            // intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
