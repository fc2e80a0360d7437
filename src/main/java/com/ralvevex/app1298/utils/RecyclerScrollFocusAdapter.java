/*
 * Tracks which item of a vertical list sits near the middle of the RecyclerView during scrolling
 * and reports focus changes. On each scroll it finds the first visible item whose vertical center
 * lies in a band around the view's middle. When that position differs from the stored one, it
 * reports the old position as lost and the new one as reached. Focus changes only on scroll events
 * and stays put when no item is in the band.
 */
package com.ralvevex.app1298.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerScrollFocusAdapter extends RecyclerView.OnScrollListener {
    public static final String TAG = RecyclerScrollFocusAdapter.class.getName();

    private volatile boolean mIsInitialized = false;

    private double mCenterAreaFrom;
    private double mCenterAreaTo;

    private LinearLayoutManager mManager;

    private volatile int mCurrentFocusedPosition = RecyclerView.NO_POSITION;

    private OnFocusScrollListener mOnFocusScrollListener;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Setup happens on the first scroll, when the view has a height. After that the band and
        // the manager are fixed, so later size changes aren't picked up. The layout manager must
        // be a LinearLayoutManager.
        if (!mIsInitialized) {
            int center = recyclerView.getHeight() / 2;
            mCenterAreaFrom = center - (center * 0.4);
            // The band spans 40% of the half-height on either side of the center: a 1000 px view
            // gives a center of 500 and an open band from 300 to 700.
            mCenterAreaTo = center + (center * 0.4);
            mManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            mIsInitialized = true;
        }

        int posFirst = mManager.findFirstVisibleItemPosition();
        int posLast = mManager.findLastVisibleItemPosition();

        for (int i = posFirst; i <= posLast; i++) {
            View v = mManager.findViewByPosition(i);
            // A child's top is measured from the RecyclerView, the same frame as the band.
            int viewCenter = v.getTop() + v.getHeight() / 2;
            if (mCenterAreaFrom < viewCenter && viewCenter < mCenterAreaTo) {
                if (mCurrentFocusedPosition != i) {
                    // No lost event is sent before the first focus.
                    if (mCurrentFocusedPosition != RecyclerView.NO_POSITION) {
                        notifyOnFocusLost(mCurrentFocusedPosition);
                    }
                    mCurrentFocusedPosition = i;
                    notifyOnFocusReached(mCurrentFocusedPosition);
                }
                // Stopping at the first match means the upper item wins when two centers fall
                // inside the band.
                break;
            }
        }
    }

    public int getFocusedPosition() {
        return mCurrentFocusedPosition;
    }

    private void notifyOnFocusReached(int focusedPosition) {
        Logger.v(TAG, "notifyOnFocusReached, position " + focusedPosition);
        if (mOnFocusScrollListener != null) {
            mOnFocusScrollListener.onFocusReached(focusedPosition);
        }
    }

    private void notifyOnFocusLost(int oldPosition) {
        Logger.v(TAG, "notifyOnFocusReached, position " + oldPosition);
        if (mOnFocusScrollListener != null) {
            mOnFocusScrollListener.onFocusLost(oldPosition);
        }
    }

    public OnFocusScrollListener getOnFocusScrollListener() {
        return mOnFocusScrollListener;
    }

    public void setOnFocusScrollListener(OnFocusScrollListener onFocusScrollListener) {
        mOnFocusScrollListener = onFocusScrollListener;
    }

    public interface OnFocusScrollListener {
        void onFocusReached(int position);
        void onFocusLost(int position);
    }
}
