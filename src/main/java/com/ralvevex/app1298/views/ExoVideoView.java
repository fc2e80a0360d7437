/*
 * Shows an inline video over a preview image, with a progress spinner while it loads. The
 * constructors all run init, so the three child views exist before any other method is called.
 * play() shows the spinner and installs the prepared and error listeners before handing the
 * VideoView a URI built from the video name. Once prepared, the video loops, the spinner and
 * preview are hidden, and playback starts. stop() returns to the preview state and also serves as
 * the error path; callers use setBrandColor to tint the spinner and preview() to load the image.
 */
package com.ralvevex.app1298.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

/**
 * Inline video of a feed row, played by the platform's VideoView (no ExoPlayer is served here).
 * The preview image covers the video until it is ready, and again once it stops.
 */
public class ExoVideoView extends FrameLayout {

    private static final String TAG = ExoVideoView.class.getSimpleName();

    private VideoView mVideoView;
    private ImageView mPreviewView;
    private CircularProgressView mProgressBar;

    public ExoVideoView(Context context) {
        super(context);
        init();
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // inflate() with this view as root attaches the layout's children to this FrameLayout, so
        // the returned root is this view and findViewById finds the children in it.
        View root = inflate(getContext(), R.layout.content_exo_video_view, this);
        mVideoView = (VideoView) root.findViewById(R.id.video);
        mPreviewView = (ImageView) root.findViewById(R.id.preview);
        mProgressBar = (CircularProgressView) root.findViewById(R.id.progress_bar);
    }

    public void setBrandColor(int brandColor) {
        mProgressBar.setColor(brandColor);
    }

    public ImageView preview() {
        return mPreviewView;
    }

    public void play(String videoName) {
        Logger.v(TAG, "play " + videoName);
        // A null or empty name returns before the spinner or listeners are touched, so whatever
        // was showing stays as it was.
        if (Utils.isEmpty(videoName)) {
            return;
        }
        mProgressBar.setVisibility(VISIBLE);
        mProgressBar.startAnimation();
        // The listeners are installed before setVideoURI starts preparation, so they are in place
        // when it completes or fails.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
                mProgressBar.stopAnimation();
                mProgressBar.setVisibility(GONE);
                // INVISIBLE rather than GONE keeps the preview in layout while the video draws
                // over it; stop() makes it VISIBLE again.
                mPreviewView.setVisibility(INVISIBLE);
                mVideoView.start();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                Logger.v(TAG, "onError " + what + ", " + extra);
                stop();
                // Returning true reports the error as handled, so VideoView does not go on to its
                // own error handling after stop() has restored the preview.
                return true;
            }
        });
        mVideoView.setVideoURI(Uri.parse(Configuration.hostUrl("https://files.example/api/uploads/videos/" + videoName)));
    }

    public void stop() {
        // stop() runs both from the error listener and from callers, so it resets the spinner and
        // preview as well as the player.
        mVideoView.stopPlayback();
        mProgressBar.stopAnimation();
        mProgressBar.setVisibility(GONE);
        mPreviewView.setVisibility(VISIBLE);
    }
}
