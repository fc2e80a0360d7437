/*
 * Declares a callback that passes an ImageView, a list of ArtygeekFile items and an int position,
 * with no range set here for that position.
 */
package com.ralvevex.app1298.fragments.interfaces;

import android.widget.ImageView;

import com.ralvevex.app1298.models.files.ArtygeekFile;

import java.util.List;

public interface OnOpenPhotoGalleryListener {

    void onOpenFullscreenPhotoGallery(ImageView sender, List<ArtygeekFile> fileList, int itemPosition);

}
