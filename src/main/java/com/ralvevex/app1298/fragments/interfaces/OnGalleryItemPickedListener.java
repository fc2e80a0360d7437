/*
 * Declares a callback that passes an ImageView, a whole list of GalleryItem objects and an int
 * position, with no range set here for that position.
 */
package com.ralvevex.app1298.fragments.interfaces;

import android.widget.ImageView;

import com.ralvevex.app1298.models.gallery.GalleryItem;

import java.util.List;

public interface OnGalleryItemPickedListener {

    void onGalleryItemPicked(ImageView sender, List<GalleryItem> itemList, int itemPosition);

}
