/*
 * doInBackground calls VideoTranscoder.transcode with the input path and the fixed output path and
 * returns its result. Any exception is logged and its message kept in mError. onPostExecute then
 * calls the listener's onSuccess with a non-null path, or onFailure with that message.
 */
package com.ralvevex.app1298.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.video.processing.VideoTranscoder;

/**
 * Runs VideoTranscoder on a picked video in the background, writing Configuration's
 * TRANSCODED_VIDEO_PATH, and reports the result to the listener on the main thread.
 */
public class VideoCompressionAsyncTask extends AsyncTask<Void, Void, String> {

    private static final String TAG = VideoCompressionAsyncTask.class.getSimpleName();

    private final String mInputPath;
    private final VideoTranscoder.TranscodeResultListener mListener;
    private String mError;

    public VideoCompressionAsyncTask(Context context, String inputPath, VideoTranscoder.TranscodeResultListener listener) {
        mInputPath = inputPath;
        mListener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return VideoTranscoder.transcode(mInputPath, Configuration.TRANSCODED_VIDEO_PATH);
        } catch (Exception e) {
            Logger.v(TAG, "doInBackground, " + e);
            // String.valueOf turns a missing message into the text null instead of a null
            // reference.
            mError = String.valueOf(e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String transcodedPath) {
        // A null result that came without an exception reaches onFailure with mError still null.
        if (transcodedPath != null) {
            mListener.onSuccess(transcodedPath);
        } else {
            mListener.onFailure(mError);
        }
    }
}
