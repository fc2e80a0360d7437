/*
 * Copies every track of a media file into a new MP4 without decoding. The extractor is opened
 * first, each of its tracks is selected and added to the muxer, the muxer is started, and then
 * samples are read and written one by one until the input ends; both objects are released in the
 * finally block, even on failure.
 */
package com.ralvevex.app1298.video.processing;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Rewrites a video into a new MP4 file in its plainest form: every track is copied sample by
 * sample through the platform's extractor and muxer, keeping its encoding.
 */
public class VideoTranscoder {

    private static final int MAX_SAMPLE_SIZE = 4 * 1024 * 1024;

    public interface TranscodeResultListener {
        void onSuccess(String transcodedPath);

        void onFailure(String error);
    }

    /**
     * Writes inputPath's tracks to outputPath and returns outputPath.
     */
    public static String transcode(String inputPath, String outputPath) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(inputPath);
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Maps each extractor track index to the muxer's track index; all tracks must be added
            // before muxer.start().
            int[] muxerTracks = new int[extractor.getTrackCount()];
            for (int i = 0; i < muxerTracks.length; i++) {
                extractor.selectTrack(i);
                muxerTracks[i] = muxer.addTrack(extractor.getTrackFormat(i));
            }
            muxer.start();
            // One buffer and one BufferInfo are reused for every sample.
            ByteBuffer buffer = ByteBuffer.allocate(MAX_SAMPLE_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int size;
            // A negative size means no samples are left.
            while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                // Sync samples are marked as key frames for the muxer.
                int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                info.set(0, size, extractor.getSampleTime(), flags);
                muxer.writeSampleData(muxerTracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
            return outputPath;
        } finally {
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
        }
    }
}
