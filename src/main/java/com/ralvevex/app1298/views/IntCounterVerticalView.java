/*
 * A BaseIntCounterView variant that gives the base class its vertical layout resource and sets
 * vertical orientation before the base init runs.
 */
package com.ralvevex.app1298.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralvevex.app1298.R;

public class IntCounterVerticalView extends BaseIntCounterView {

    private static final String TAG = IntCounterVerticalView.class.getSimpleName();

    public IntCounterVerticalView(Context context) {
        super(context);
    }

    public IntCounterVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntCounterVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Layout resource handed to BaseIntCounterView for the vertical variant.
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.content_int_counter_vertical;
    }

    @Override
    protected void init() {
        setOrientation(LinearLayout.VERTICAL);
        super.init();
    }
}
