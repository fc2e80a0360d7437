package com.ralvevex.app1298.fragments.interfaces;

import com.ralvevex.app1298.models.gallery.GalleryAlbum;

/**
 * Declares a single void callback that hands one GalleryAlbum to its implementer.
 */
public interface OnGalleryAlbumPickedListener {

    void onGalleryAlbumPicked(GalleryAlbum album);

}
