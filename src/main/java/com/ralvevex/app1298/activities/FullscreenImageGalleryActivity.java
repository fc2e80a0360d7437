/*
 * Shows a list of files in a ViewPager, opened at a given index, with a scale-up animation from
 * the tapped image. Both show variants pack the list and the index into an intent through
 * createIntent; only the fragment variant starts it for a result under a request code. onCreate
 * builds a FullScreenImageGalleryAdapter over the list and moves to the index only on first
 * creation. finish returns the current page, and getImageDownloader hands the injected downloader
 * to anything that asks through ImageDownloaderProvider.
 */
package com.ralvevex.app1298.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.adapters.FullScreenImageGalleryAdapter;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.models.files.ArtygeekFile;
import com.ralvevex.app1298.utils.Logger;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

/**
 * Pages through a product's photos and videos full screen, starting at the tapped one. On leaving
 * it returns the page last shown under POSITION_EXTRA, so a caller started for a result can show
 * the same photo.
 */
public class FullscreenImageGalleryActivity extends BaseActivity implements ImageDownloaderProvider {

    private static final String TAG = FullscreenImageGalleryActivity.class.getSimpleName();

    private static final String FILES_EXTRA = "FILES_EXTRA";
    private static final String POSITION_EXTRA = "POSITION_EXTRA";

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Inject
    ImageDownloader mImageDownloader;

    public static void show(Activity activity, ImageView sharedImage, List<ArtygeekFile> files, int position) {
        Intent intent = createIntent(activity, files, position);
        ActivityCompat.startActivity(activity, intent, createOptions(sharedImage).toBundle());
    }

    public static void show(Fragment fragment, int requestCode, ImageView sharedImage, List<ArtygeekFile> files,
                            int position) {
        Intent intent = createIntent(fragment.getContext(), files, position);
        // Started for a result, so the fragment's onActivityResult receives the page that finish
        // records under this request code.
        fragment.startActivityForResult(intent, requestCode, createOptions(sharedImage).toBundle());
    }

    private static Intent createIntent(Context context, List<ArtygeekFile> files, int position) {
        Intent intent = new Intent(context, FullscreenImageGalleryActivity.class);
        // The list itself must be Serializable, such as an ArrayList, or this cast throws
        // ClassCastException.
        intent.putExtra(FILES_EXTRA, (Serializable) files);
        intent.putExtra(POSITION_EXTRA, position);
        return intent;
    }

    /**
     * The gallery grows out of the tapped image.
     */
    private static ActivityOptionsCompat createOptions(ImageView sharedImage) {
        // Scales up from the view's own bounds. For a 300 by 200 image, the new window starts as
        // that 300 by 200 rectangle at the image's position.
        return ActivityOptionsCompat.makeScaleUpAnimation(sharedImage, 0, 0,
                sharedImage.getWidth(), sharedImage.getHeight());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image_gallery);
        ButterKnife.bind(this);
        ((MainApplication) getApplication()).getInjector().inject(this);

        // An unchecked cast of the extra written by createIntent. The index defaults to 0 when
        // missing.
        List<ArtygeekFile> files = (List<ArtygeekFile>) getIntent().getSerializableExtra(FILES_EXTRA);
        int position = getIntent().getIntExtra(POSITION_EXTRA, 0);
        Logger.v(TAG, "onCreate, files " + files + ", position " + position);
        mViewPager.setAdapter(new FullScreenImageGalleryAdapter(getSupportFragmentManager(), files));
        // After recreation, ViewPager restores its own page, so the start index is applied only on
        // first creation.
        if (savedInstanceState == null) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void finish() {
        Intent result = new Intent();
        // For example, opened at 2 and swiped to 4 returns 4. With the plain Activity show
        // variant, the result goes nowhere.
        result.putExtra(POSITION_EXTRA, mViewPager.getCurrentItem());
        setResult(RESULT_OK, result);
        super.finish();
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }
}
