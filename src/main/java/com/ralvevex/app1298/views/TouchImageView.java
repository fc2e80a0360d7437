/*
 * Displays its drawable through its own matrix, which resetZoom fits and centres whenever the
 * drawable or the view size changes. The scale detector's callback multiplies mZoom, clamps it to
 * 1 to MAX_ZOOM, and scales the matrix about the fingers' focus. A one-finger move while zoomed
 * translates the matrix. After each change, keepImageInView maps the drawable's bounds through the
 * matrix and shifts them back so the image is centred or covers the view. canScrollHorizontally
 * reports whether there is room left to pan, so a parent's drag check can defer to this view.
 */
package com.ralvevex.app1298.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that fits the view and can be zoomed with two fingers and moved with one while zoomed.
 * While the zoomed image still has room to move, it keeps horizontal drags from a pager.
 */
public class TouchImageView extends ImageView {

    /**
     * Upper bound of mZoom: the image can grow to four times its fitted size.
     */
    private static final float MAX_ZOOM = 4f;

    private final Matrix mMatrix = new Matrix();
    /**
     * Zoom relative to the fitted image, where 1 means fitted; it changes only in onScale and
     * resetZoom.
     */
    private float mZoom = 1f;
    private float mLastX;
    private float mLastY;
    private ScaleGestureDetector mScaleDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: with mZoom 3.5 and a gesture factor of 1.5, the product 5.25 is clamped
                // to 4, so the matrix is scaled by 4 / 3.5 ≈ 1.143. Scaling by this ratio rather
                // than the raw factor keeps the matrix at exactly the clamped zoom.
                float zoom = Math.max(1f, Math.min(MAX_ZOOM, mZoom * detector.getScaleFactor()));
                float factor = zoom / mZoom;
                mZoom = zoom;
                // Scaling about the focus keeps the point between the fingers in place on screen.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepImageInView();
                return true;
            }
        });
    }

    /**
     * Back to the whole image, centred.
     */
    public void resetZoom() {
        Drawable drawable = getDrawable();
        // Also called by ImageView's constructor, before this class's fields are set.
        if (mMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // CENTER scales uniformly to fit and then centres. For example, a 200x100 drawable in a
        // 400x400 view scales by min(2, 4) = 2 to 400x200 and is placed 100 px down.
        mZoom = 1f;
        mMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(mMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Any new drawable starts fitted, and the earlier zoom is dropped.
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is 0 until the first layout, so the fit skipped in resetZoom happens here;
        // later size changes also discard the zoom.
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so it sees each pointer going down and up and
        // can track the pinch.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning needs no pinch in progress, a zoom above 1 and a single finger. At zoom
                // 1 the image fits the view, so there is nothing to pan.
                if (!mScaleDetector.isInProgress() && mZoom > 1f && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    keepImageInView();
                }
                // The last position is updated even when nothing pans, so a pan that follows a
                // pinch starts from the current finger rather than jumping.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger continues the move from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // Consuming every event, down included, keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF image = imageRect();
        // Without a drawable or at zoom 1 the drag is never claimed, so a pager swipes normally.
        if (image == null || mZoom <= 1f) {
            return false;
        }
        // The 1 px margin stops float rounding from keeping an edge counted as not yet reached.
        // For example, image.left at -50 means a left drag still pans the image, while -0.5 lets
        // the pager take it.
        return direction < 0 ? image.left < -1f : image.right > getWidth() + 1f;
    }

    private RectF imageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // Mapping the intrinsic bounds through the matrix gives the image's rectangle in view
        // coordinates.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        return rect;
    }

    // Centres the image on an axis where it is smaller than the view, else keeps its edges outside.
    private void keepImageInView() {
        RectF image = imageRect();
        if (image == null) {
            return;
        }
        mMatrix.postTranslate(correction(image.left, image.right, getWidth()),
                correction(image.top, image.bottom, getHeight()));
        // setImageMatrix hands the corrected matrix to the view so that it redraws.
        setImageMatrix(mMatrix);
    }

    private static float correction(float start, float end, int size) {
        if (end - start <= size) {
            // The image fits on this axis, so it is centred. Example: 200 wide starting at 30 in a
            // 400 view gives (400 - 200) / 2 - 30 = 70, which moves the start to 100.
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            // The image is larger than the view but its start edge has come inside, so it is
            // pulled back to 0. For example, a start of 20 gives -20.
            return -start;
        }
        if (end < size) {
            // The end edge has come inside, so it is pushed out to the view's edge. For example,
            // an end of 380 in a 400 view gives +20. This case and the previous one cannot both
            // apply, because the image is wider than the view.
            return size - end;
        }
        return 0f;
    }
}
