/*
 * Plays a video full screen with a MediaController, arriving by a shared-element transition from
 * the tapped image. start passes an image name and a video name as extras. onCreate loads the
 * image into mPreview as a cover and points mVideoView at the video's address. onPrepared hides
 * the cover once the player is ready, and onPause pauses playback.
 */
package com.ralvevex.app1298.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.utils.Logger;

import javax.inject.Inject;

/**
 * Plays a feed post's video over the whole screen with the platform's controls. The post's
 * preview picture shows until the video is ready.
 */
public class FullscreenVideoPlayerActivity extends BaseActivity implements MediaPlayer.OnPreparedListener {

    private static final String TAG = FullscreenVideoPlayerActivity.class.getSimpleName();
    private static final String IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA";
    private static final String VIDEO_NAME_EXTRA = "VIDEO_NAME_EXTRA";

    @BindView(R.id.fullscreen_video)
    VideoView mVideoView;
    @BindView(R.id.fullscreen_video_preview)
    ImageView mPreview;

    @Inject
    ImageDownloader mImageDownloader;

    public static void start(Activity activity, ImageView sharedImage, String imageName, String videoName) {
        Intent intent = new Intent(activity, FullscreenVideoPlayerActivity.class);
        intent.putExtra(IMAGE_NAME_EXTRA, imageName);
        intent.putExtra(VIDEO_NAME_EXTRA, videoName);
        String transitionName = activity.getString(R.string.transition_name_feed_image);
        // This transition name matches the tapped view to the view of the same name in the
        // player's layout.
        ViewCompat.setTransitionName(sharedImage, transitionName);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedImage, transitionName);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_video_player);
        ButterKnife.bind(this);
        ((MainApplication) getApplication()).getInjector().inject(this);

        String imageName = getIntent().getStringExtra(IMAGE_NAME_EXTRA);
        String videoName = getIntent().getStringExtra(VIDEO_NAME_EXTRA);
        Logger.v(TAG, "onCreate, " + videoName);
        // The preview covers the video view, with a black placeholder, until onPrepared removes
        // it.
        mImageDownloader.downloadArtyGeekImage(imageName, R.drawable.image_placeholder_black, mPreview);

        mVideoView.setMediaController(new MediaController(this));
        // The listener is set before the URI, so the prepared callback cannot be missed.
        mVideoView.setOnPreparedListener(this);
        mVideoView.setVideoURI(Uri.parse(Configuration.hostUrl("https://files.example/api/uploads/videos/" + videoName)));
        // Called before preparation ends, VideoView records the request and starts playback once
        // the player is prepared.
        mVideoView.start();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Logger.v(TAG, "onPrepared");
        // GONE also frees the preview's layout space, so the video view is fully visible.
        mPreview.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }
}
