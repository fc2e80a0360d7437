/*
 * Shares a video, an image or plain text from a fragment by running a background task chosen once
 * at construction. The constructor picks one ShareTaskProvider: a non-empty video name wins, then
 * a non-empty image name, otherwise text. share() checks whether that provider needs write access
 * to external storage. If access is missing, it stores a granted and a denied callback and asks
 * the fragment for the permission, so the host must forward its onRequestPermissionsResult here.
 * Once access is present, the provider builds a new AsyncTask, which is started and kept so
 * attemptCancelTask can stop it.
 */
package com.ralvevex.app1298.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.asynctasks.ShowShareAfterDownloadingAsyncTask;
import com.ralvevex.app1298.asynctasks.ShowShareAfterWatermarkingAsyncTask;
import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.network.RequestManager;

import java.io.File;

public class ShareHelper {

    private static final String TAG = ShareHelper.class.getSimpleName();

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; a
     * result with any other code is ignored.
     */
    private static final int WRITE_EXTERNAL_STORAGE_PERM_REQUEST = 0;

    private final Context mContext;
    private final Fragment mFragment;

    private final ShareTaskProvider mShareTaskProvider;
    /**
     * Most recently started task; null until the first executeShare, and also null when the
     * provider had nothing to share.
     */
    private AsyncTask<Void, Void, String> mShareAsyncTask;

    /**
     * Pending callbacks set by attemptShare before asking for storage access; each is cleared
     * after it runs.
     */
    private Runnable mOnWriteStorageGrantedRunnable = null;
    private Runnable mOnWriteStorageDeniedRunnable = null;

    /**
     * The fragment should be attached, since its context is taken here and used by every provider.
     * Choice example: video "" and image "a.jpg" gives the image provider; both empty gives the
     * text provider.
     */
    public ShareHelper(Fragment fragment, String shareText, String shareImageName, String shareVideoName,
            RequestManager requestManager, AppBrandManager appBrandManager) {
        mContext = fragment.getContext();
        mFragment = fragment;
        if (!Utils.isEmpty(shareVideoName)) {
            mShareTaskProvider = new VideoShareTaskProvider(mContext, requestManager, shareVideoName);
        } else if (!Utils.isEmpty(shareImageName)) {
            mShareTaskProvider = new ImageShareTaskProvider(mContext, appBrandManager, shareImageName, shareText);
        } else {
            mShareTaskProvider = new TextShareTaskProvider(mContext, shareText);
        }
    }

    public void share() {
        attemptShare();
    }

    /**
     * Cancels with interruption only if a task was started and is not already cancelled; calling
     * it before share() does nothing.
     */
    public void attemptCancelTask() {
        if (mShareAsyncTask != null && !mShareAsyncTask.isCancelled())
            mShareAsyncTask.cancel(true);
    }

    /**
     * Must be called from the fragment's own permission callback, otherwise a share waiting for
     * storage access never starts.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_PERM_REQUEST: {
                // An empty result array, which Android delivers when the request is interrupted,
                // counts as a denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mOnWriteStorageGrantedRunnable != null) {
                        mOnWriteStorageGrantedRunnable.run();
                        // Reset after running so a repeated callback with the same code cannot
                        // start a second share.
                        mOnWriteStorageGrantedRunnable = null;
                    }
                } else {
                    if (mOnWriteStorageDeniedRunnable != null) {
                        mOnWriteStorageDeniedRunnable.run();
                        mOnWriteStorageDeniedRunnable = null;
                    }
                }
                break;
            }
        }
    }

    private void attemptShare() {
        Logger.v(TAG, "attemptImageShare");
        // Text sharing never needs storage, so it always runs at once; video and image sharing
        // wait for the permission when it is not yet granted.
        if (mShareTaskProvider.needExternalStorage() && !isStorageGranted(mContext)) {
            Logger.v(TAG, "attemptImageShare, do request permission");
            mOnWriteStorageGrantedRunnable = new Runnable() {
                @Override
                public void run() {
                    executeShare();
                }
            };
            mOnWriteStorageDeniedRunnable = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, R.string.PERMISSION_STORAGE_TO_SHARE, Toast.LENGTH_LONG).show();
                }
            };

            // The answer arrives asynchronously through the fragment's onRequestPermissionsResult,
            // not as a return value.
            mFragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_PERM_REQUEST);
        } else {
            Logger.v(TAG, "attemptImageShare, permission granted, execute sharing");
            executeShare();
        }
    }

    private void executeShare() {
        Logger.v(TAG, "executeWatermarkShare");
        // A fresh task is built on each call because an AsyncTask instance can be executed only
        // once.
        mShareAsyncTask = mShareTaskProvider.provide();
        if (mShareAsyncTask != null)
            mShareAsyncTask.execute();
    }

    /**
     * Static so the image provider can also check it when deciding whether to use the watermark
     * file.
     */
    public static boolean isStorageGranted(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Strategy for one kind of content: whether it needs storage write access, and a factory for
     * the task that performs the share, or null if there is nothing to share.
     */
    interface ShareTaskProvider {

        boolean needExternalStorage();

        AsyncTask<Void, Void, String> provide();
    }

    private static class VideoShareTaskProvider implements ShareTaskProvider {

        private final Context mContext;
        private final RequestManager mRequestManager;
        private final String mShareVideoName;

        VideoShareTaskProvider(Context context, RequestManager requestManager, String shareVideoName) {
            this.mContext = context;
            this.mRequestManager = requestManager;
            this.mShareVideoName = shareVideoName;
        }

        @Override
        public boolean needExternalStorage() {
            return true;
        }

        @Override
        public AsyncTask<Void, Void, String> provide() {
            // Returns null for an empty name, which executeShare then skips; the constructor only
            // picks this provider for a non-empty name.
            return !Utils.isEmpty(mShareVideoName) ? new ShowShareAfterDownloadingAsyncTask(
                    mContext, mShareVideoName, mRequestManager) : null;
        }
    }

    private static class ImageShareTaskProvider implements ShareTaskProvider {

        private final Context mContext;
        private final AppBrandManager mAppBrandManager;

        private final String mShareImageName;
        private final String mShareText;

        ImageShareTaskProvider(Context context, AppBrandManager appBrandManager, String shareImageName, String shareText) {
            mContext = context;
            mAppBrandManager = appBrandManager;
            mShareImageName = shareImageName;
            mShareText = shareText;
        }

        @Override
        public boolean needExternalStorage() {
            return true;
        }

        @Override
        public AsyncTask<Void, Void, String> provide() {
            return !Utils.isEmpty(mShareImageName) ? new ShowShareAfterWatermarkingAsyncTask(
                    mContext, mShareText, mShareImageName, getLogoFile()) : null;
        }

        /**
         * Returns the locally stored watermark file only when the restored brand has a non-empty
         * watermark, storage access is granted and the file exists; otherwise null is passed to
         * the watermarking task. restore() is called separately for the check and for the path.
         */
        private File getLogoFile() {
            boolean watermarkExist = !Utils.isEmpty(mAppBrandManager.restore().watermark());
            File file = new File(mAppBrandManager.restore().localWatermark(mContext));
            if (watermarkExist && isStorageGranted(mContext) && file.exists()) {
                Logger.v(TAG, "getLogoFile, return local file");
            } else {
                Logger.v(TAG, "getLogoFile, null, use drawable");
                file = null;
            }
            return file;
        }
    }

    private static class TextShareTaskProvider implements ShareTaskProvider {

        private final Context mContext;
        private final String mShareText;

        TextShareTaskProvider(Context context, String shareText) {
            mContext = context;
            mShareText = shareText;
        }

        @Override
        public boolean needExternalStorage() {
            return false;
        }

        @Override
        public AsyncTask<Void, Void, String> provide() {
            // A new anonymous task per call; its background step starts the text share intent and
            // returns no result.
            return new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    IntentUtils.startShareTextIntent(mContext, mShareText);
                    return null;
                }
            };
        }
    }
}
