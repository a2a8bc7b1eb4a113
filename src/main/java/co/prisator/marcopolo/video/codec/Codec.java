/*
 * Contract for an audio or video codec wrapper: configure it through a mime type, format or
 * CodecOption, start it, feed raw samples through getNextInputBuffer and queueSample, drain
 * encoded Frames through getNextOutputBuffer and releaseOutputBuffer, then stop and clean up.
 */
package co.prisator.marcopolo.video.codec;

import android.media.MediaFormat;

import co.prisator.hbmx.StatusException;
import co.prisator.hbmx.VideoSettings;

import java.nio.ByteBuffer;

public interface Codec {
    int COLOR_FormatYUV420PackedSemiPlanar64x32Tile2m8ka = 2141391875;
    int COLOR_FormatYUV420PackedSemiPlanarMB = 2141192192;
    int COLOR_FormatYUV420SemiPlanarNV21 = 22;

    void start() throws StatusException;

    void stop();

    void flush();

    void cleanup();

    boolean canRequestKeyFrame();

    void requestKeyFrame();

    void reportEndOfStream();

    void setEncodeRate(int encodeRate);

    boolean endOfStream();

    void setMimeType(String mimeType);

    void setFormat(MediaFormat format);

    void configureCodecOption(CodecOption option) throws IllegalStateException;

    MediaFormat getFormat();

    String getName();

    VideoSettings adjust(VideoSettings videoSettings, MediaFormat mediaFormat, int colorFormat);

    /**
     * May return null when no input buffer is free; callers such as CodecFactory retry until one
     * is available.
     */
    ByteBuffer getNextInputBuffer(Frame frame);

    void queueSample(int track, long presentationTimeUs, int frameFlags);

    boolean flushed();

    /**
     * May return null when no output is ready yet, so callers poll.
     */
    Frame getNextOutputBuffer() throws InterruptedException;

    void releaseOutputBuffer(Frame frame) throws InterruptedException;

    void releaseOutputBuffer() throws InterruptedException;

    int getColorFormat();

    byte[] getCodecData() throws StatusException;
}
