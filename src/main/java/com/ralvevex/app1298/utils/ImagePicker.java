/*
 * Lets the user choose a picture from a gallery app or take one with a camera app, then turns the
 * result into a size-limited JPEG file. getPickImageIntent builds the chooser and tells the camera
 * to write to a Uri the caller gives. After the activity result, getCompressedImageFromResult must
 * receive that same Uri, because it falls back to it when the result carries no data. decode does
 * the reading: it first samples the image down by powers of two and then scales it to fit the
 * bounds.
 */
package com.ralvevex.app1298.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.ralvevex.app1298.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    private static final String TAG = ImagePicker.class.getSimpleName();
    /**
     * Passed to Bitmap.compress, whose quality range is 0 to 100.
     */
    private static final int JPEG_QUALITY = 80;

    /**
     * A chooser of the gallery apps and the camera apps; the camera writes its photo to
     * cameraOutput. Null when no app can pick an image.
     */
    public static Intent getPickImageIntent(Context context, Uri cameraOutput) {
        List<Intent> intentList = new ArrayList<>();
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentList = IntentUtils.addIntentsToList(context, intentList, pickIntent);

        // The camera app writes to cameraOutput's path, so its folder is created first; this needs
        // a Uri whose path is a file path.
        new File(cameraOutput.getPath()).getParentFile().mkdirs();
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutput);
        intentList = IntentUtils.addIntentsToList(context, intentList, takePhotoIntent);

        if (intentList.isEmpty()) {
            return null;
        }
        // The last entry, a camera app when one exists, becomes the chooser's main intent, and the
        // others are offered as extra initial choices.
        Intent chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1),
                context.getString(R.string.CHOOSE_OPTION));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[0]));
        return chooserIntent;
    }

    /**
     * Reads the picked image (the result's data Uri, or cameraOutput when the camera took it),
     * scales it down to fit maxSize when one is given, and writes it as JPEG to outputPath, or over
     * cameraOutput's file when outputPath is null. Gives the written path; the file is missing
     * when the image could not be read.
     */
    public static String getCompressedImageFromResult(Context context, int resultCode, Intent data, Uri cameraOutput,
                                                      String outputPath, Point maxSize) {
        // Every branch returns this same path; when the result is not OK, nothing is written or
        // deleted.
        String targetPath = outputPath != null ? outputPath : cameraOutput.getPath();
        if (resultCode != Activity.RESULT_OK) {
            return targetPath;
        }
        // A result with no data Uri means the camera answered, having written its photo to
        // cameraOutput.
        boolean fromCamera = data == null || data.getData() == null;
        Uri source = fromCamera ? cameraOutput : data.getData();
        Logger.v(TAG, "getCompressedImageFromResult, source " + source);
        try {
            // decode closes its streams before the output stream opens, so the image can be
            // written back over cameraOutput's own file when outputPath is null.
            Bitmap bitmap = decode(context, source, maxSize);
            if (bitmap == null) {
                new File(targetPath).delete();
                return targetPath;
            }
            File target = new File(targetPath);
            target.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Logger.v(TAG, "getCompressedImageFromResult, " + e);
            new File(targetPath).delete();
        }
        return targetPath;
    }

    private static Bitmap decode(Context context, Uri source, Point maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (maxSize != null) {
            options.inJustDecodeBounds = true;
            InputStream boundsStream = context.getContentResolver().openInputStream(source);
            try {
                BitmapFactory.decodeStream(boundsStream, null, options);
            } finally {
                boundsStream.close();
            }
            // The sample size doubles while both halved sides stay at least maxSize. A 4000x3000
            // image with a maximum of 1000x1000 gets 2, because 4000/4 is 1000 but 3000/4 is 750,
            // which is below 1000.
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= maxSize.x && options.outHeight / (sampleSize * 2) >= maxSize.y) {
                sampleSize *= 2;
            }
            // Fresh options, so the second pass decodes pixels instead of bounds only.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
        }
        InputStream in = context.getContentResolver().openInputStream(source);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (bitmap != null && maxSize != null && (bitmap.getWidth() > maxSize.x || bitmap.getHeight() > maxSize.y)) {
            // Continuing the example, the 2000x1500 sampled bitmap gets scale min(0.5, 0.667) =
            // 0.5 and becomes 1000x750, keeping its aspect ratio; Math.max keeps each side at
            // least 1 pixel.
            float scale = Math.min((float) maxSize.x / bitmap.getWidth(), (float) maxSize.y / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }
}
