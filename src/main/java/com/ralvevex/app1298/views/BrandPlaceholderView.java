package com.ralvevex.app1298.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.ralvevex.app1298.components.network.ImageDownloader;

import java.io.File;

/**
 * Empty-state view that shows a progress spinner while loading, and the brand logo with a text
 * once showBrand is called.
 */
public class BrandPlaceholderView extends LinearLayout {

    private ImageView mLogoView;
    private TextView mTextView;
    private CircularProgressView mProgressBar;

    public BrandPlaceholderView(Context context) {
        super(context);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        Context context = getContext();
        int logoSize = (int) (120 * getResources().getDisplayMetrics().density);
        int progressSize = (int) (48 * getResources().getDisplayMetrics().density);

        mLogoView = new ImageView(context);
        mLogoView.setAdjustViewBounds(true);
        addView(mLogoView, new LayoutParams(logoSize, logoSize));

        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mProgressBar = new CircularProgressView(context);
        mProgressBar.setIndeterminate(true);
        addView(mProgressBar, new LayoutParams(progressSize, progressSize));

        mLogoView.setVisibility(GONE);
        mTextView.setVisibility(GONE);
    }

    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    public void setText(int textRes) {
        mTextView.setText(textRes);
    }

    public void setLogoDrawable(int drawableRes) {
        mLogoView.setImageResource(drawableRes);
    }

    public void setLogoFile(File logoFile, ImageDownloader imageDownloader) {
        imageDownloader.downloadArtyGeekImage(logoFile, android.R.color.transparent, mLogoView);
    }

    public void setProgressVisible(boolean visible) {
        mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the spinner with the logo and the text.
     */
    public void showBrand() {
        mProgressBar.setVisibility(GONE);
        mLogoView.setVisibility(VISIBLE);
        mTextView.setVisibility(VISIBLE);
    }
}
