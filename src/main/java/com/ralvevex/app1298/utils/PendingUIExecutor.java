/*
 * Debounces work onto the main thread. Each runPending call cancels the previous task if it hasn't
 * finished and schedules the new one after the fixed delay, so in a burst of calls only the last
 * runnable runs. One background thread waits out the delay and then posts the runnable to the main
 * looper.
 */
package com.ralvevex.app1298.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PendingUIExecutor {
    public static final String TAG = PendingUIExecutor.class.getName();

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final ScheduledExecutorService mExecutor;
    /**
     * The delay in milliseconds.
     */
    private final long mDelay;

    private ScheduledFuture mFuture;

    public PendingUIExecutor(long delay) {
        mExecutor = Executors.newSingleThreadScheduledExecutor();
        mDelay = delay;
    }

    /**
     * synchronized keeps the check, cancel and replace of mFuture atomic across calling threads.
     */
    public synchronized void runPending(Runnable runnable) {
        if (mFuture != null && !mFuture.isDone()) {
            Logger.v(TAG, "Current task is running. Canceling.");
            // Once the wrapper has posted to the main thread, cancelling no longer stops that
            // runnable from running.
            mFuture.cancel(true);
        }

        Logger.v(TAG, "Scheduling new task.");

        mFuture = mExecutor.schedule(wrapToUiThread(runnable), mDelay, TimeUnit.MILLISECONDS);
    }

    private static Runnable wrapToUiThread(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                UI_HANDLER.post(runnable);
            }
        };
    }
}
