package com.ralvevex.app1298.asynctasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.utils.BitmapUtils;
import com.ralvevex.app1298.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches a post's or gallery item's image, puts the brand watermark on it (the given logo file,
 * or the bundled logo when it is null), saves it to the app's external files and opens the share
 * sheet with it and the text.
 */
public class ShowShareAfterWatermarkingAsyncTask extends AsyncTask<Void, Void, String> {

    private static final String TAG = ShowShareAfterWatermarkingAsyncTask.class.getSimpleName();

    private final Context mContext;
    private final String mShareText;
    private final String mImageName;
    private final File mLogoFile;

    public ShowShareAfterWatermarkingAsyncTask(Context context, String shareText, String imageName, File logoFile) {
        mContext = context;
        mShareText = shareText;
        mImageName = imageName;
        mLogoFile = logoFile;
    }

    @Override
    protected String doInBackground(Void... params) {
        String imageUrl = Configuration.hostUrl("https://files.example/api/uploads/images/" + mImageName);
        Bitmap image;
        // Try-with-resources closes the stream whether or not decoding succeeds. A network error
        // ends the task with no file.
        try (InputStream in = new URL(imageUrl).openStream()) {
            image = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Logger.v(TAG, "doInBackground, " + e);
            return null;
        }
        // decodeStream gives null for data it cannot decode. A cancel that arrives during the
        // download also stops the task here, before the watermarking.
        if (image == null || isCancelled()) {
            return null;
        }
        Bitmap watermarked = BitmapUtils.addWaterMark(mContext, image, mLogoFile);
        File dir = ContextCompat.getExternalFilesDirs(mContext, null)[0];
        // The file goes in the first external files directory with a prefixed name; for example,
        // image a.jpg is saved as watermarked_a.jpg.
        File saved = BitmapUtils.saveBitmap(watermarked, new File(dir, "watermarked_" + mImageName).getAbsolutePath());
        return saved == null ? null : saved.getAbsolutePath();
    }

    @Override
    protected void onPostExecute(String path) {
        Logger.v(TAG, "onPostExecute, " + path);
        if (path != null) {
            ShowShareAfterDownloadingAsyncTask.startShareFileIntent(mContext, new File(path), "image/*", mShareText);
        }
    }
}
