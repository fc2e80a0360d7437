/*
 * Builds a chooser for recording or picking a video, and later turns the activity result into a
 * file path. The camera output URI is kept in the instance between the two calls, so the same
 * VideoPicker must handle the result.
 */
package com.ralvevex.app1298.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.ralvevex.app1298.R;

import java.util.ArrayList;
import java.util.List;

import life.knowledge4.videotrimmer.utils.FileUtils;

public class VideoPicker {

    private static final String TAG = VideoPicker.class.getSimpleName();

    private Uri mCameraOutput;

    public Intent getPickVideoIntent(Context context) {
        Intent chooserIntent = null;
        List<Intent> intentList = new ArrayList<>();

        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The limit is in seconds, so recordings stop at 15 seconds.
        takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        mCameraOutput = CameraStorageHelper.getVideoCameraFileUri();
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraOutput);
        intentList = IntentUtils.addIntentsToList(context, intentList, takeVideoIntent);

        Intent takeFromGalleryIntent = new Intent();
        takeFromGalleryIntent.setTypeAndNormalize("video/*");
        takeFromGalleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        takeFromGalleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        intentList = IntentUtils.addIntentsToList(context, intentList, takeFromGalleryIntent);

        // The last collected intent becomes the chooser's main target and the rest are added as
        // initial intents; with none collected, the method returns null.
        if (intentList.size() > 0) {
            chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1),
                    context.getString(R.string.CHOOSE_OPTION));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    intentList.toArray(new Parcelable[0]));
        }
        return chooserIntent;
    }

    /**
     * Only RESULT_OK yields a path. Gallery picks return their URI in the data; when the data or
     * its URI is null, the camera output URI set by getPickVideoIntent is used instead.
     */
    public String getCompressedVideoFromResult(Context context, int resultCode, Intent videoReturnedIntent) {
        Logger.v(TAG, "getCompressedVideoFromResult, resultCode " + resultCode);
        String videoPath = null;
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = videoReturnedIntent != null ? videoReturnedIntent.getData() : null;
            if (uri == null) {
                uri = mCameraOutput;
            }
            Logger.v(TAG, "getCompressedVideoFromResult, uri " + uri);
            videoPath = FileUtils.getPath(context, uri);
            Logger.v(TAG, "videoPath " + videoPath);
        }
        return videoPath;
    }
}
