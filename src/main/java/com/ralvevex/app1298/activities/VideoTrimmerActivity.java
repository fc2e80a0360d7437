/*
 * Lets the user trim a video, limited by setMaxDuration(15), and returns the trimmed file's Uri to
 * the fragment that launched it. startForResult turns the picked Uri into a path string and passes
 * it in an extra. onCreate reads the path back, configures the trimmer and registers this activity
 * as its listener. The trimmer then calls either getResult or cancelAction; each sets the activity
 * result and finishes.
 */
package com.ralvevex.app1298.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.utils.Logger;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;
import life.knowledge4.videotrimmer.utils.FileUtils;

public class VideoTrimmerActivity extends BaseActivity implements OnTrimVideoListener {
    
    private static final String TAG = VideoTrimmerActivity.class.getSimpleName();
    private static final String VIDEO_PATH_EXTRA = "VIDEO_PATH_EXTRA";
    
    @BindView(R.id.videoTrimmer)
    K4LVideoTrimmer mVideoTrimmer;
    
    /**
     * The Uri is resolved to a path in the caller's context. onCreate later turns that path back
     * into a Uri with Uri.parse.
     */
    public static void startForResult(Fragment fragment, int requestCode, Uri videoUri) {
        Context context = fragment.getContext();
        Intent intent = new Intent(context, VideoTrimmerActivity.class);
        String path = FileUtils.getPath(context, videoUri);
        intent.putExtra(VIDEO_PATH_EXTRA, path);
        fragment.startActivityForResult(intent, requestCode);
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trimmer);
        ButterKnife.bind(this);
        // Starts as the empty string and is replaced by the extra when the activity was launched
        // with an intent.
        String path = "";
        Intent intent = getIntent();
        if (intent != null) {
            path = intent.getStringExtra(VIDEO_PATH_EXTRA);
        }
        Logger.v(TAG, "onCreate, path " + path);
        mVideoTrimmer.setMaxDuration(15);
        mVideoTrimmer.setOnTrimVideoListener(this);
        // The trimmed output is written under Configuration.PROJECT_VIDEO_DIR.
        mVideoTrimmer.setDestinationPath(Configuration.PROJECT_VIDEO_DIR);
        mVideoTrimmer.setVideoURI(Uri.parse(path));
    }

    @Override
    public void getResult(Uri uri) {
        Logger.v(TAG, "getResult, " + uri.getPath());
        Intent data = new Intent();
        // The trimmed file's Uri travels as the result intent's data, so the caller reads it with
        // getData() in onActivityResult.
        data.setData(uri);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void cancelAction() {
        Logger.v(TAG, "cancelAction");
        // The trimmer is destroyed before finishing. The cancel result carries no data intent.
        mVideoTrimmer.destroy();
        setResult(RESULT_CANCELED);
        finish();
    }
    
}
