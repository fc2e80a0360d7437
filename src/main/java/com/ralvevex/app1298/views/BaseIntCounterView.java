/*
 * Keeps an int count in a field and mirrors it in the value text view. Button taps go through
 * changeValue, which stores, shows and then reports the value to the listener; setValue only
 * stores and shows, so programmatic changes are not reported.
 */
package com.ralvevex.app1298.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app1298.R;

/**
 * A whole-number picker from 0 up: a minus button, the value and a plus button, laid out by the
 * subclass's layout (ids counter_minus, counter_value, counter_plus).
 */
public abstract class BaseIntCounterView extends LinearLayout {

    /**
     * Told each time a button changes the value.
     */
    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    private TextView mValueView;
    private int mValue;
    private OnValueChangedListener mOnValueChangedListener;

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

    /**
     * Called from the constructors before subclass fields are set, so it must return a value that
     * doesn't depend on them.
     */
    protected abstract int getLayoutRes();

    protected void init() {
        LayoutInflater.from(getContext()).inflate(getLayoutRes(), this, true);
        mValueView = (TextView) findViewById(R.id.counter_value);
        findViewById(R.id.counter_plus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeValue(mValue + 1);
            }
        });
        findViewById(R.id.counter_minus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 0 the minus button does nothing and the listener isn't called.
                if (mValue > 0) {
                    changeValue(mValue - 1);
                }
            }
        });
        // Starts every counter at 0; this runs before any listener can be set, so it is never
        // reported.
        setValue(0);
    }

    private void changeValue(int value) {
        setValue(value);
        if (mOnValueChangedListener != null) {
            mOnValueChangedListener.onValueChanged(value);
        }
    }

    /**
     * Takes any int, negatives included; only the minus button keeps the value at 0 or above.
     */
    public void setValue(int value) {
        mValue = value;
        mValueView.setText(String.valueOf(value));
    }

    public int value() {
        return mValue;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        mOnValueChangedListener = listener;
    }
}
