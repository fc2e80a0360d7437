/*
 * Shows a gallery video page: the preview image loads once the activity is created, and playback
 * starts only after play has been called. mIsPlayWanted records the latest play or pause request,
 * and onActivityCreated acts on it once the view and the file are both ready. play and pause may
 * therefore come in any order relative to the lifecycle.
 */
package com.ralvevex.app1298.fragments.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.files.ArtygeekFile;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.views.ExoVideoView;

/**
 * One video page of the full-screen gallery: the preview image, and the video while the page is
 * the one shown. The pager may ask it to play before its view exists; it then plays once the view
 * is made.
 */
public class FullscreenGalleryVideoFragment extends Fragment {

    private static final String TAG = FullscreenGalleryVideoFragment.class.getSimpleName();

    private static final String FILE_EXTRA = "FILE_EXTRA";

    @BindView(R.id.video_view)
    ExoVideoView mVideoView;

    private ImageDownloaderProvider mImageDownloaderProvider;
    private BrandColorProvider mBrandColorProvider;

    /**
     * Read from the arguments in onActivityCreated and null until then, which play checks.
     */
    private ArtygeekFile mFile;
    /**
     * Set to true by play and to false by pause; the lifecycle onPause stops the video without
     * changing it.
     */
    private boolean mIsPlayWanted;
    private Unbinder mUnbinder;

    public static FullscreenGalleryVideoFragment newInstance(ArtygeekFile file) {
        FullscreenGalleryVideoFragment fragment = new FullscreenGalleryVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable(FILE_EXTRA, file);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mImageDownloaderProvider = (ImageDownloaderProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement ImageDownloaderProvider");
        }
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_fullscreen_gallery_video, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFile = (ArtygeekFile) getArguments().getSerializable(FILE_EXTRA);
        // The view must be tinted and given its preview before any play request is carried out
        // below.
        mVideoView.setBrandColor(mBrandColorProvider.provideBrandColor());
        mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(mFile.imageName(),
                R.drawable.image_placeholder_black, mVideoView.preview());
        // Example: the pager calls play before the view exists, so nothing plays because mFile is
        // null, and the call is repeated here now that both are set.
        if (mIsPlayWanted) {
            play();
        }
    }

    public void play() {
        Logger.v(TAG, "play");
        mIsPlayWanted = true;
        // If either is null the call came too early, and the flag set above lets onActivityCreated
        // start playback later.
        if (mVideoView != null && mFile != null) {
            mVideoView.play(mFile.videoName());
        }
    }

    public void pause() {
        Logger.v(TAG, "pause");
        // Clearing the flag stops a later onActivityCreated from starting playback again.
        mIsPlayWanted = false;
        if (mVideoView != null) {
            mVideoView.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the fragment pauses but keeps mIsPlayWanted, so the video starts
        // again only when onActivityCreated runs again or play is called.
        if (mVideoView != null) {
            mVideoView.stop();
        }
    }
}
