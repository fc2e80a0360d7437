/*
 * Image loading contract backed by Picasso in RestModule: it loads a local file or a server image
 * name into an ImageView with a placeholder, plus an optional error drawable or transformation, or
 * only prefetches.
 */
package com.ralvevex.app1298.components.network;

import android.widget.ImageView;

import com.squareup.picasso.Transformation;

import java.io.File;

public interface ImageDownloader {

    void downloadArtyGeekImage(File image, int placeholderResId, ImageView into);

    void downloadArtyGeekImage(String imageName, int placeholderResId, ImageView into);

    void downloadArtyGeekImage(String imageName, int placeholderResId, int errorResId, ImageView into);

    void downloadArtyGeekImage(String imageName, int placeholderResId, ImageView into, Transformation transformation);

    void prefetchArtyGeekImage(String imageName);
}
