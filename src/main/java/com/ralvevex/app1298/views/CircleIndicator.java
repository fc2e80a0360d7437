/*
 * Draws one dot per page of a ViewPager and follows it as a page-change listener. setViewPager
 * rebuilds the dots from the adapter's page count and selects the current item; each page change
 * resets every dot to a fresh unselected drawable and gives the selected drawable to the dot at
 * that position.
 */
package com.ralvevex.app1298.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvevex.app1298.utils.MeasureUtils;

/**
 * Pager dots: one per page, the current page's dot drawn with the selected drawable.
 */
public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private static final int DOT_SIZE_DP = 8;
    private static final int DOT_MARGIN_DP = 4;

    /**
     * Without it no dot is marked; a drawable set after setViewPager is used from the next page
     * change.
     */
    private Drawable mSelectedIndicatorDrawable;
    private ViewPager mViewPager;

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setSelectedIndicatorDrawable(Drawable selectedIndicatorDrawable) {
        mSelectedIndicatorDrawable = selectedIndicatorDrawable;
    }

    public void setViewPager(ViewPager viewPager) {
        // Unregisters from the previous pager so it no longer moves these dots.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        removeAllViews();
        // Sizes in dp rounded to pixels: at density 2 each dot is 16 px wide with 8 px on each
        // side.
        int size = MeasureUtils.dp2px(getResources(), DOT_SIZE_DP);
        int margin = MeasureUtils.dp2px(getResources(), DOT_MARGIN_DP);
        // No adapter gives no dots; pages added later get no dots until setViewPager runs again.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(new View(getContext()), params);
        }
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        // The selected drawable is set last, once no other dot holds it any more.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackground(unselectedDrawable());
        }
        // A position past the last dot leaves every dot unselected.
        if (position < getChildCount() && mSelectedIndicatorDrawable != null) {
            getChildAt(position).setBackground(mSelectedIndicatorDrawable);
        }
    }

    private static Drawable unselectedDrawable() {
        // Built anew for each dot, so no two dots share one drawable instance.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.WHITE);
        drawable.setStroke(1, Color.GRAY);
        return drawable;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
