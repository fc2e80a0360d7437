/*
 * Turns an asynchronous download into AsyncTask steps. onPreExecute starts
 * RequestManager.downloadVideo on the main thread, and doInBackground blocks on a one-count latch
 * until either callback fires. It then writes the body to disk through
 * Utils.writeResponseBodyToDisk, and onPostExecute shares the written path as video. The success
 * callback leaves the body in a shared field and the error callback leaves it null, and both
 * release the latch, so the wait ends whichever way the download finishes. startShareFileIntent is
 * also called by the watermarking task.
 */
package com.ralvevex.app1298.asynctasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;

import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.Utils;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import okhttp3.ResponseBody;
import rx.Subscription;

/**
 * Downloads a post's video from the server's uploads, writes it to the app's external files and
 * opens the share sheet with it. A failed download toasts its error and shares nothing.
 */
public class ShowShareAfterDownloadingAsyncTask extends AsyncTask<Void, Void, String> {

    private static final String TAG = ShowShareAfterDownloadingAsyncTask.class.getSimpleName();
    /**
     * Must equal the authority of the FileProvider the app declares, or getUriForFile cannot map
     * the file to a content URI.
     */
    static final String FILE_PROVIDER_AUTHORITY = "com.ralvevex.app1298.fileprovider";

    private final Context mContext;
    private final String mVideoName;
    private final RequestManager mRequestManager;

    private final CountDownLatch mDownloadDone = new CountDownLatch(1);
    /**
     * Set only on success and read after the latch opens. If it is still null there, the download
     * failed and no file is written.
     */
    private volatile ResponseBody mVideo;
    /**
     * Kept so onCancelled can stop a download that is still pending.
     */
    private Subscription mDownloadSubscription;

    public ShowShareAfterDownloadingAsyncTask(Context context, String videoName, RequestManager requestManager) {
        mContext = context;
        mVideoName = videoName;
        mRequestManager = requestManager;
    }

    @Override
    protected void onPreExecute() {
        Logger.v(TAG, "onPreExecute, download " + mVideoName);
        mDownloadSubscription = mRequestManager.downloadVideo(mVideoName, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                mVideo = response;
                mDownloadDone.countDown();
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                Logger.v(TAG, "downloadVideo, onError");
                ErrorHelper.showToast(mContext, errorId, errorMsg);
                mDownloadDone.countDown();
            }
        });
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // An interrupt, as from cancel(true), ends the wait early and the task returns no
            // path.
            mDownloadDone.await();
        } catch (InterruptedException e) {
            return null;
        }
        // The body is written to disk here, off the main thread. A null path from either branch
        // makes onPostExecute skip sharing.
        return mVideo == null ? null : Utils.writeResponseBodyToDisk(mContext, mVideoName, mVideo);
    }

    @Override
    protected void onPostExecute(String path) {
        Logger.v(TAG, "onPostExecute, " + path);
        if (path != null) {
            startShareFileIntent(mContext, new File(path), "video/*", null);
        }
    }

    @Override
    protected void onCancelled() {
        Logger.v(TAG, "onCancelled");
        if (mDownloadSubscription != null) {
            mDownloadSubscription.unsubscribe();
        }
    }

    /**
     * Opens the share sheet for a file of this app's external files, handed over through the
     * app's FileProvider, with an optional text.
     */
    static void startShareFileIntent(Context context, File file, String mimeType, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(mimeType);
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file));
        if (text != null) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // Lets the app that receives the share read the content URI without its own storage
        // permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(shareIntent, null);
        // Needed because the context may not be an activity, and starting an activity from a
        // non-activity context requires a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
