/*
 * Image helpers for watermarking, saving, adding to the gallery and taking a video frame.
 * addWaterMark and saveBitmap can be chained, and the saved File can be passed to
 * notifyMediaStorage, which skips a null File. Failures while saving or inserting show up as a
 * null return or are caught, not thrown.
 */
package com.ralvevex.app1298.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import com.ralvevex.app1298.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {
    private final static String TAG = BitmapUtils.class.getSimpleName();

    public static Bitmap addWaterMark(Context context, Bitmap src, File imageFile) {
        Resources resources = context.getResources();
        int w = src.getWidth();
        int h = src.getHeight();
        // Drawing happens on a new bitmap of the same size and config, so the caller's bitmap is
        // left unchanged.
        Bitmap result = Bitmap.createBitmap(w, h, src.getConfig());
        Canvas canvas = new Canvas(result);

        canvas.drawBitmap(src, 0f, 0f, null);

        final int scaleFactor = 7;
        int newWidth = result.getWidth() / scaleFactor;
        int newHeight = result.getHeight() / scaleFactor;
        // The logo is a square whose side is a seventh of the larger dimension: a 700x1400 image
        // gives 100 and 200, so the logo is 200x200.
        int newLength = Math.max(newWidth, newHeight);

        Bitmap logoWaterMark;
        // A null imageFile falls back to the bundled logo resource.
        if (imageFile == null) {
            logoWaterMark = BitmapFactory.decodeResource(resources, R.drawable.logo);
        } else {
            logoWaterMark = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        }

        logoWaterMark = Bitmap.createScaledBitmap(logoWaterMark, newLength, newLength, false);
        // A left edge of 0 and this top place the logo flush in the bottom-left corner; in the
        // example above its top is 1400 - 200 = 1200.
        float logoTopPosition = result.getHeight() - logoWaterMark.getHeight();
        canvas.drawBitmap(logoWaterMark, 0f, logoTopPosition, null);
        return result;
    }

    public static File saveBitmap(Bitmap bitmap, String filePath) {
        File imageFile = new File(filePath);
        OutputStream fOut;
        try {
            fOut = new FileOutputStream(imageFile);
        } catch (FileNotFoundException e) {
            // A file that can't be opened for writing yields null rather than an exception.
            return null;
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            // A failed flush or close also yields null, so callers can treat null as not saved.
            imageFile = null;
        }
        return imageFile;
    }

    public static void notifyMediaStorage(Context context, File file) {
        try {
            if (file != null) {
                // Inserts the image into the MediaStore images table using the file name as both
                // title and description; a FileNotFoundException is caught and dropped.
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), file.getName(), file.getName());
            }
        } catch (FileNotFoundException e) {

        }
    }

    public static Bitmap getThumbnailFromVideo(String videoPath) {
        Logger.v(TAG, "getThumbnailFromVideo, videoPath " + videoPath);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        Bitmap thumbnail;
        try {
            mediaMetadataRetriever.setDataSource(videoPath);
            // Time 0 asks for a frame at or near the start of the video; an exception from
            // setDataSource propagates after release has run.
            thumbnail = mediaMetadataRetriever.getFrameAtTime(0);
        } finally {
            try {
                // release() declares IOException from API 29 on.
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                Logger.v(TAG, "getThumbnailFromVideo, release " + e);
            }
        }
        return thumbnail;
    }
}
