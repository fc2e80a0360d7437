package com.ralvevex.app1298.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the counter views: a subclass names its layout, which is inflated into the view.
 */
public abstract class BaseIntCounterView extends LinearLayout {

    public BaseIntCounterView(Context context) {
        super(context);
        init();
    }

    public BaseIntCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseIntCounterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected abstract int getLayoutRes();

    protected void init() {
        inflate(getContext(), getLayoutRes(), this);
    }
}
