/*
 * A background thread that moves a SeekBar to a MediaPlayer's position twice a second. Every 500
 * ms it posts a check to the main thread, which updates progress only while the player is playing
 * and the drag flag is false. The seek bar's max must be in the player's milliseconds. interrupt()
 * stops the loop, though checks already posted may still run.
 */
package com.ralvevex.app1298.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import java.util.concurrent.atomic.AtomicBoolean;

public class ProgressObserverThread extends Thread {
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    public final String TAG = ProgressObserverThread.class.getName();

    private static final int FREQUENCY = 500;

    private final MediaPlayer mObservablePlayer;
    private final SeekBar mSeekBar;
    /**
     * Shared with the seek bar's touch handling so that user drags aren't overwritten; the
     * two-argument constructor uses its own flag, which stays false.
     */
    private final AtomicBoolean mDragFlag;

    public ProgressObserverThread(MediaPlayer observablePlayer, SeekBar seekBar, AtomicBoolean dragFlag) {
        setName(TAG);
        mObservablePlayer = observablePlayer;
        mSeekBar = seekBar;
        mDragFlag = dragFlag;
    }

    public ProgressObserverThread(MediaPlayer observablePlayer, SeekBar seekBar) {
        this(observablePlayer, seekBar, new AtomicBoolean(false));
    }

    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                UI_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!mDragFlag.get() && mObservablePlayer.isPlaying()) {
                                // Player calls run on the main thread, and an
                                // IllegalStateException from a released or unprepared player is
                                // dropped.
                                mSeekBar.setProgress(mObservablePlayer.getCurrentPosition());
                            }
                        } catch (IllegalStateException e) {
                            //ignore
                        }
                    }
                });

                // An interrupt during the sleep throws and ends run through the catch below.
                sleep(FREQUENCY);
            }
        } catch (InterruptedException e) {
            //ignore
        }
    }
}
