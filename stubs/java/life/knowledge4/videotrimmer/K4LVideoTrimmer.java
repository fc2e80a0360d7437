/*
 * Stand-in for K4LVideoTrimmer's life.knowledge4.videotrimmer.K4LVideoTrimmer, which no registry
 * serves; trimming video is more than any served package does here. A plain view with a Save and
 * a Cancel button: Save writes the picked video, whole, to a new file in the destination folder
 * and reports that file's Uri to the listener; Cancel reports cancelAction().
 */
package life.knowledge4.videotrimmer;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class K4LVideoTrimmer extends LinearLayout {

    private OnTrimVideoListener mListener;
    private String mDestinationPath;
    private Uri mVideoUri;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.cancelAction();
                }
            }
        });
        Button save = new Button(context);
        save.setText("Save");
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        addView(cancel);
        addView(save);
    }

    /**
     * The stand-in does not trim: the whole video is kept.
     */
    public void setMaxDuration(int seconds) {
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        mListener = listener;
    }

    public void setDestinationPath(String destinationPath) {
        mDestinationPath = destinationPath;
    }

    public void setVideoURI(Uri videoUri) {
        mVideoUri = videoUri;
    }

    public void destroy() {
        mListener = null;
    }

    private void save() {
        File folder = new File(mDestinationPath);
        folder.mkdirs();
        File destination = new File(folder, "trimmed_" + System.currentTimeMillis() + ".mp4");
        try {
            InputStream in = ContentResolver.SCHEME_CONTENT.equals(mVideoUri.getScheme())
                    ? getContext().getContentResolver().openInputStream(mVideoUri)
                    : new FileInputStream(mVideoUri.getPath());
            OutputStream out = new FileOutputStream(destination);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            destination.delete();
            if (mListener != null) {
                mListener.cancelAction();
            }
            return;
        }
        if (mListener != null) {
            mListener.getResult(Uri.fromFile(destination));
        }
    }
}
