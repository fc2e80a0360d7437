/*
 * Gives access to an ImageDownloader instance through a single getter.
 */
package com.ralvevex.app1298.components.network;

public interface ImageDownloaderProvider {

    ImageDownloader getImageDownloader();
}
