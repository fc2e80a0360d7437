/*
 * Builds timestamped file URIs in the project camera directory for photo or video capture. Both
 * public methods go through getOutputMediaFile and differ only in the prefix and extension.
 */
package com.ralvevex.app1298.utils;

import android.net.Uri;

import com.ralvevex.app1298.Configuration;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraStorageHelper {
    private static final int MEDIA_TYPE_IMAGE = 0;
    private static final int MEDIA_TYPE_VIDEO = 1;

    public static Uri getPhotoCameraFileUri() {
        return Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_IMAGE));
    }

    public static Uri getVideoCameraFileUri() {
        return Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_VIDEO));
    }

    private static File getOutputMediaFile(int type) {
        // Names resolve only to the second, so two requests within the same second get the same
        // path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File targetFile;

        switch (type) {
        case MEDIA_TYPE_IMAGE:
            // The directory constant is joined without a separator, so it must already end with
            // one.
            targetFile = new File(Configuration.PROJECT_CAMERA_DIR + "IMG_" + timeStamp + ".png");
            break;
        case MEDIA_TYPE_VIDEO:
            targetFile = new File(Configuration.PROJECT_CAMERA_DIR + "VID_" + timeStamp + ".mp4");
            break;
        // The public methods pass only the two constants above, so they never reach this branch.
        default:
            targetFile = null;
            break;
        }

        return targetFile;
    }
}
