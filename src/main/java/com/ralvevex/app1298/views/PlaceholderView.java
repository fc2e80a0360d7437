/*
 * A scrolling placeholder that inflates a progress spinner and a "no items" text and shows one at
 * a time. showLoading and showText switch between them, and setColor tints the spinner.
 * fillViewport stretches the content to the full height even when it is shorter than the view.
 */
package com.ralvevex.app1298.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.utils.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class PlaceholderView extends ScrollView {

    private static final String TAG = PlaceholderView.class.getSimpleName();

    private CircularProgressView mProgressBar;
    private TextView mTextView;

    public PlaceholderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlaceholderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Logger.v(TAG, "init");

        View root = inflate(getContext(), R.layout.placeholder_layout, this);
        mProgressBar = (CircularProgressView)root.findViewById(R.id.progress_bar);
        mTextView = (TextView)root.findViewById(R.id.no_items_holder);
        setFillViewport(true);
    }

    /**
     * Only the spinner is tinted; the text keeps its layout styling.
     */
    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden child's space, so switching states does not
     * shift the layout.
     */
    public void showText() {
        mTextView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    public void showLoading() {
        mTextView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

}
