package com.ralvevex.app1298.video.processing;

import android.media.MediaMetadataRetriever;

/**
 * Reads what the feed composer needs to know about a picked video.
 */
public class VideoMetadataHelper {

    /**
     * The video's duration in milliseconds, or 0 when the file holds no readable duration.
     */
    public static int getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
