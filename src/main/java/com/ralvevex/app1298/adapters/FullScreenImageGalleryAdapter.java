/*
 * Pages through a list of files full screen. Video entries get a video fragment; other entries get
 * an image fragment built from the image name. setPrimaryItem tracks the fragment currently shown:
 * on a page change it pauses the previous fragment if it was a video, and plays the new one if it
 * is a video. As a FragmentStatePagerAdapter, it may destroy off-screen fragments and save their
 * state.
 */
package com.ralvevex.app1298.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralvevex.app1298.fragments.gallery.FullscreenGalleryImageFragment;
import com.ralvevex.app1298.fragments.gallery.FullscreenGalleryVideoFragment;
import com.ralvevex.app1298.models.files.ArtygeekFile;
import com.ralvevex.app1298.utils.Logger;

import java.util.List;

public class FullScreenImageGalleryAdapter extends FragmentStatePagerAdapter {
    
    public static final String TAG = FullScreenImageGalleryAdapter.class.getSimpleName();
    
    private final List<ArtygeekFile> mFiles;
    /**
     * The last fragment passed to setPrimaryItem; null until the first call.
     */
    private Fragment mCurrentFragment;
    
    public FullScreenImageGalleryAdapter(FragmentManager fragmentManager, List<ArtygeekFile> files) {
        super(fragmentManager); 
        // The list is kept by reference. getCount and getItem read it directly.
        mFiles = files; 
    }
    
    @Override
    public Fragment getItem(final int position) {
        ArtygeekFile file = mFiles.get(position);
        if (file.isVideo()) {
            return FullscreenGalleryVideoFragment.newInstance(file);
        }
        return FullscreenGalleryImageFragment.newInstance(file.imageName());
    }
    
    @Override
    public int getCount() {
        return mFiles.size();
    }
    
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls setPrimaryItem repeatedly for the same page, so this identity check
        // limits play and pause to real page changes. Example: swiping from a video at 0 to an
        // image at 1 pauses fragment 0 and plays nothing.
        if (mCurrentFragment != object) {
            if (mCurrentFragment != null && mCurrentFragment instanceof FullscreenGalleryVideoFragment) {
                FullscreenGalleryVideoFragment fragment = (FullscreenGalleryVideoFragment) mCurrentFragment;
                fragment.pause();
            }
            mCurrentFragment = (Fragment) object;
            if (mCurrentFragment instanceof FullscreenGalleryVideoFragment) {
                Logger.v(TAG, "setPrimaryItem, position " + position);
                FullscreenGalleryVideoFragment fragment = (FullscreenGalleryVideoFragment) mCurrentFragment;
                fragment.play();
            }
        }
        super.setPrimaryItem(container, position, object);
    }
    
}
