/*
 * Shows a single image full screen, by name, as a shared-element transition from the image that
 * was tapped. show tags the tapped view with the feed-image transition name and passes the name as
 * an extra. onCreate sets the layout, binds mImageView, gets ImageDownloader by injection and
 * loads the image into the view. Because it extends AppCompatActivity rather than BaseActivity, it
 * gets neither BaseActivity's font wrapping nor its session time tracking.
 */
package com.ralvevex.app1298.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.utils.Logger;

import javax.inject.Inject;

/**
 * Shows a feed post's picture over the whole screen, growing from the tapped row's picture.
 */
public class FullscreenImageActivity extends AppCompatActivity {

    private static final String TAG = FullscreenImageActivity.class.getSimpleName();
    private static final String IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA";

    @BindView(R.id.fullscreen_image)
    ImageView mImageView;

    @Inject
    ImageDownloader mImageDownloader;

    public static void show(Activity activity, ImageView sharedImage, String imageName) {
        Intent intent = new Intent(activity, FullscreenImageActivity.class);
        intent.putExtra(IMAGE_NAME_EXTRA, imageName);
        String transitionName = activity.getString(R.string.transition_name_feed_image);
        // The transition name links the tapped view to the view of the same name in the new
        // layout.
        ViewCompat.setTransitionName(sharedImage, transitionName);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedImage, transitionName);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);
        // Binding must follow setContentView, because the views only exist once the layout is
        // inflated.
        ButterKnife.bind(this);
        ((MainApplication) getApplication()).getInjector().inject(this);

        String imageName = getIntent().getStringExtra(IMAGE_NAME_EXTRA);
        Logger.v(TAG, "onCreate, " + imageName);
        // A black placeholder fills the screen until the download arrives. A missing extra passes
        // a null name along unchanged.
        mImageDownloader.downloadArtyGeekImage(imageName, R.drawable.image_placeholder_black, mImageView);
    }
}
