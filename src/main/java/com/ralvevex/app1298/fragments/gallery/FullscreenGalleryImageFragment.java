/*
 * Displays one gallery image, named by the newInstance argument, in a full-screen ImageView.
 * onAttach takes the host activity as the ImageDownloaderProvider and throws if it is not one.
 * onCreateView binds the view, and onActivityCreated then starts the download into it, once per
 * activity creation.
 */
package com.ralvevex.app1298.fragments.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.utils.Logger;

/**
 * One photo page of the full-screen gallery. The host activity loads the image.
 */
public class FullscreenGalleryImageFragment extends Fragment {

    private static final String TAG = FullscreenGalleryImageFragment.class.getSimpleName();

    private static final String IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA";

    @BindView(R.id.image)
    ImageView mImageView;

    private ImageDownloaderProvider mImageDownloaderProvider;
    private Unbinder mUnbinder;

    public static FullscreenGalleryImageFragment newInstance(String imageName) {
        FullscreenGalleryImageFragment fragment = new FullscreenGalleryImageFragment();
        Bundle args = new Bundle();
        // The name is read back in onActivityCreated and handed to the downloader.
        args.putString(IMAGE_NAME_EXTRA, imageName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast is checked so that the rethrown exception names the interface the activity
            // lacks.
            mImageDownloaderProvider = (ImageDownloaderProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement ImageDownloaderProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_fullscreen_gallery_image, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            // The unbinder is dropped after use because unbinding twice would throw.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has run by now, so mImageView is bound; the black placeholder is shown
        // while the image loads.
        mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(
                getArguments().getString(IMAGE_NAME_EXTRA), R.drawable.image_placeholder_black, mImageView);
    }
}
