/*
 * Inflates a layout holding a logo, a text and a circular progress view, and exposes setters for
 * each; callers toggle the spinner with setProgressVisible and switch to the branded state with
 * showBrand. The logo image comes from a resource or from the ImageDownloader passed in.
 */
package com.ralvevex.app1298.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.utils.Logger;

import java.io.File;

/**
 * Empty-state view like PlaceholderView: a progress spinner while loading, and the brand logo with
 * a text once showBrand is called.
 */
public class BrandPlaceholderView extends ScrollView {

    private static final String TAG = BrandPlaceholderView.class.getSimpleName();

    private ImageView mLogoView;
    private TextView mTextView;
    private CircularProgressView mProgressBar;

    public BrandPlaceholderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandPlaceholderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Logger.v(TAG, "init");

        View root = inflate(getContext(), R.layout.brand_placeholder_layout, this);
        mLogoView = (ImageView) root.findViewById(R.id.brand_logo);
        mTextView = (TextView) root.findViewById(R.id.brand_text);
        mProgressBar = (CircularProgressView) root.findViewById(R.id.progress_bar);
        // Stretches the content to the scroll view's height when it is shorter, so the placeholder
        // fills its area.
        setFillViewport(true);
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
        // Loading is left to the downloader, with the bundled logo resource passed along with the
        // file.
        imageDownloader.downloadArtyGeekImage(logoFile, R.drawable.logo, mLogoView);
    }

    public void setProgressVisible(boolean visible) {
        mProgressBar.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Replaces the spinner with the logo and the text.
     */
    public void showBrand() {
        // Only visibility changes here; the logo and text show whatever the setters put in them.
        mProgressBar.setVisibility(GONE);
        mLogoView.setVisibility(VISIBLE);
        mTextView.setVisibility(VISIBLE);
    }
}
