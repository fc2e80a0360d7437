/*
 * Shows gallery item images in a pager, one inflated page per item, with each image loaded through
 * the image downloader. Each page is tagged with its position so resetCurrentZoom can later find
 * the page on screen in a VelocityViewPager and reset its TouchImageView zoom. The page view
 * itself is the key object: instantiateItem returns it, and isViewFromObject compares by identity.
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
import com.ralvevex.app1298.models.gallery.GalleryItem;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.views.TouchImageView;
import com.ralvevex.app1298.views.VelocityViewPager;

import java.util.List;

public class GalleryItemsPagerAdapter extends PagerAdapter {
    
    private static final String TAG = GalleryItemsPagerAdapter.class.getSimpleName();
    
    private final List<GalleryItem> mItems;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private static final int TOUCH_IMAGE_ID = R.id.touch_image;
    
    /**
     * Does nothing when the current page has no instantiated view. The cast assumes the view with
     * TOUCH_IMAGE_ID is a TouchImageView.
     */
    public static void resetCurrentZoom(final VelocityViewPager viewPager) {
        View view = viewPager.findViewWithTag(viewTag(viewPager.getCurrentItem()));
        if (view == null) {
            return;
        }
        TouchImageView touchImageView = (TouchImageView) view.findViewById(TOUCH_IMAGE_ID);
        if (touchImageView != null) {
            touchImageView.resetZoom();
        }
    }
    
    private static String viewTag(int position) {
        // Example: position 3 gives "view_tag3", which is the same tag instantiateItem set on that
        // page.
        return "view_tag" + position;
    }
    
    public GalleryItemsPagerAdapter(List<GalleryItem> items, ImageDownloaderProvider imageDownloaderProvider) {
        mItems = items;
        mImageDownloaderProvider = imageDownloaderProvider;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        Logger.v(TAG, "instantiateItem, position " + position);
        // Inflated without a parent and then attached by hand with addView below.
        View v = inflater.inflate(R.layout.gallery_pager_item, null);
        ImageView imageView = (ImageView) v.findViewById(TOUCH_IMAGE_ID);
        
        GalleryItem item = mItems.get(position);
        // The black placeholder stays in the ImageView until the download replaces it.
        int placeholderResId = R.drawable.image_placeholder_black;
        mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(item.imageName(), placeholderResId, imageView);
        
        v.setTag(viewTag(position));

        // Added at index 0, so child order in the container does not follow page position; lookups
        // go by tag instead.
        container.addView(v, 0);
        return v;
    }
    
    @Override
    public int getCount() {
        return mItems.size();
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned from instantiateItem, so removing it detaches that
        // page.
        container.removeView((View) object);
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
