/*
 * OkHttp uses contentType, contentLength and writeTo to upload the file. writeTo copies the file
 * in 4096-byte chunks and counts the bytes sent. It posts a percentage through a main-looper
 * Handler only when the integer value changes. With no listener the percentage is still computed
 * but nothing is posted.
 */
package com.ralvevex.app1298.components.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Streams a file as a request body and reports the sent share, in percent, to the listener on the
 * main thread.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 4096;

    private final File mFile;
    private final ProgressResponseSubscriber mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(File file, ProgressResponseSubscriber listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        // The MIME type is guessed from the file name alone; an unrecognised name falls back to
        // application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(mFile.getName());
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long length = mFile.length();
        long sent = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[BUFFER_SIZE];
        InputStream in = new FileInputStream(mFile);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                sent += read;
                // Integer share of the length, worked out in long so large files don't overflow.
                // For example, 4096 of 10000 bytes gives 409600 / 10000 = 40. A zero-length file
                // never reaches this line, because its first read returns -1.
                int percent = (int) (100 * sent / length);
                // Skipping repeated values gives one callback per percent step rather than one per
                // chunk.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(percent);
                }
            }
        } finally {
            in.close();
        }
    }

    private void postProgress(final int percent) {
        if (mListener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onProgress(percent);
            }
        });
    }
}
