/*
 * Pages through a product's photos and videos, loading each file's image and reporting taps to a
 * listener with the tapped ImageView and its position. Video pages show a play-button container.
 * The first video page instantiated gets its button through a scale-up animation instead. That
 * animation runs at once if showPlayButtonAnimation was already called; otherwise it is held as a
 * pending runnable until that call. The two flags and the pending runnable are shared between
 * instantiateItem and showPlayButtonAnimation, which may be called in either order.
 */
package com.ralvevex.app1298.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.models.files.ArtygeekFile;
import com.ralvevex.app1298.utils.Logger;

import java.util.List;

public class ProductDetailsPhotosAdapter extends PagerAdapter {
    
    private static final String TAG = ProductDetailsPhotosAdapter.class.getSimpleName();
    
    private final List<ArtygeekFile> mFiles;
    private final OnProductPhotoClickedListener mOnProductPhotoClickedListener;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    /**
     * Created for the first video page. showPlayButtonAnimation runs it and then clears it.
     */
    private PlayButtonAnimationRunnable mPendingPlayButtonAnimation;
    /**
     * Becomes true when the first video page is instantiated and is never reset, so only one page
     * ever takes the animated path.
     */
    private boolean mIsFirstInstantiated = false;
    /**
     * Records that showPlayButtonAnimation was called before any video page was built.
     */
    private boolean mShouldShowPendingAnimation = false;
    
    public ProductDetailsPhotosAdapter(List<ArtygeekFile> files, OnProductPhotoClickedListener onProductPhotoClickedListener,
                                       ImageDownloaderProvider imageDownloaderProvider) {
        mFiles = files;
        mOnProductPhotoClickedListener = onProductPhotoClickedListener;
        mImageDownloaderProvider = imageDownloaderProvider;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = 
                (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.product_details_photo_item, null);
        final ImageView imageView = (ImageView)v.findViewById(R.id.photo_item);
        
        ArtygeekFile file = mFiles.get(position);
        final String image = file.imageName();
        View playButtonContainer = v.findViewById(R.id.play_button_container);
        if (file.isVideo()) {
            // Trace, animation requested first: the flag is true, so the first video page scales
            // its button up immediately. Trace, page built first: the button is shown at full size
            // and the runnable is stored; a later showPlayButtonAnimation shrinks it to 0 and
            // animates it back. Non-video pages keep the container's visibility from the layout.
            if (!mIsFirstInstantiated) {
                mIsFirstInstantiated = true;
                mPendingPlayButtonAnimation = new PlayButtonAnimationRunnable(playButtonContainer);
                if (mShouldShowPendingAnimation) {
                    mPendingPlayButtonAnimation.run();
                    mPendingPlayButtonAnimation = null;
                } else {
                    playButtonContainer.setVisibility(View.VISIBLE);
                }
            } else {
                playButtonContainer.setVisibility(View.VISIBLE);
            }
        }
        Logger.v(TAG, "instantiateItem, download " + image);
        mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(image, R.drawable.image_placeholder, imageView);
        
        // The click reports this page's ImageView and the position captured when the page was
        // built.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnProductPhotoClickedListener.onPhotoClicked(imageView, position);
            }
        });
        
        container.addView(v, 0);
        return v;
    }
    
    /**
     * Runs the pending animation once and drops it. If no video page exists yet, it remembers the
     * request so the first video page animates when instantiated.
     */
    public void showPlayButtonAnimation() {
        if (mPendingPlayButtonAnimation != null) {
            mPendingPlayButtonAnimation.run();
            mPendingPlayButtonAnimation = null;
        } else {
            mShouldShowPendingAnimation = true;
        }
    }
    
    @Override
    public int getCount() {
        return mFiles.size();
    }
  
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    private static class PlayButtonAnimationRunnable implements Runnable {
        
        private final View mPlayButtonContainer;
        
        PlayButtonAnimationRunnable(View playButtonContainer) {
            mPlayButtonContainer = playButtonContainer;
        }
        
        @Override
        public void run() {
            // The container is shrunk to zero before it becomes visible, so it appears from
            // nothing. The scale-up is posted to the view's queue so it starts after the view is
            // laid out at scale 0.
            mPlayButtonContainer.setScaleX(0f);
            mPlayButtonContainer.setScaleY(0f);
            mPlayButtonContainer.setVisibility(View.VISIBLE);
            mPlayButtonContainer.post(new Runnable() {
                @Override
                public void run() {
                    mPlayButtonContainer.animate().scaleX(1f).scaleY(1f);
                }

            });
        }
        
    }
    
    public interface OnProductPhotoClickedListener {
        void onPhotoClicked(ImageView targetView, int position);
    }    
    
}
