/*
 * Holds a media width and height in pixels as parsed from JSON, with a copy constructor used by
 * ArtygeekFile. aspectRatio() falls back to 16:9 unless both sides are positive.
 */
package com.ralvevex.app1298.models.files;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class MediaSize implements Serializable {

    public static final float DEFAULT_ASPECT_RATIO = 16f / 9f;

    @SerializedName("width")
    private int mWidth;

    @SerializedName("height")
    private int mHeight;

    public MediaSize() { }

    public MediaSize(MediaSize another) {
        mWidth = another.mWidth;
        mHeight = another.mHeight;
    }

    public int width() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int height() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * Both sides must be positive. A size that was never set has 0 for each, so it is invalid.
     */
    public boolean isValid() {
        return mWidth > 0 && mHeight > 0;
    }

    public float aspectRatio() {
        // For 1920x1080 this returns 1920f / 1080 ≈ 1.778. For a height of 0 it returns
        // DEFAULT_ASPECT_RATIO instead of Infinity or NaN.
        return isValid() ? (float) mWidth / mHeight : DEFAULT_ASPECT_RATIO;
    }

    @Override
    public String toString() {
        return MediaSize.class.getSimpleName() + "width<" + mWidth + ">, height<" + mHeight + ">";
    }
}
