package co.prisator.hbmx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * MediaWriter wraps the low-level interface to a platform muxer, so that muxing can be
 * abstracted from the encoding process.
 */
@SuppressWarnings("ALL")
public abstract class MediaWriterIntf {
    /**
     * Compatibility version of the HBMX media file format.
     */
    public static final int COMPATIBILITY_VERSION = 2;

    /**
     * MAIN_PROFILE_AND_H265_VERSION allows for the H264 main profile or H265 streams to be used
     */
    public static final int MAIN_PROFILE_AND_H265_VERSION = 3;

    /**
     * Set the HBMX version
     *
     * @param version HBMX version number
     */
    public abstract void setFileFormatVersion(int version);

    /**
     * SetAvcc stores the sequence parameter set and picture parameter set data.
     *
     * @param avcc Byte buffer including Sps and Pps
     * @return Status object containing the resulting error from setting Avcc data.
     */
    @Nullable
    public abstract Status setAvcc(@NonNull byte[] avcc);

    /**
     * SetEsds stores the MPEG4 decoder data in use by the encoder
     *
     * @param esds Byte buffer including decoder data
     * @return Status object containing the resulting error from setting Esds data.
     */
    @Nullable
    public abstract Status setEsds(@NonNull byte[] esds);

    /**
     * Start recording preparation for the writer to begin accepting input data.
     *
     * @param status_file_path File path in which to write out status files.
     */
    public abstract void startRecording(@Nullable String status_file_path);

    /**
     * Prepare the writer for recording to begin.
     *
     * @return Status indicating the result of the preparation step.
     */
    @Nullable
    public abstract Status prepareForWriting();

    /**
     * Discard any in-progress recording.
     */
    public abstract void discard();

    /**
     * ProcessEncodedData transfers the codec buffer to the muxer for storage.
     *
     * @param data Byte buffer including encoded frame(s)
     * @param timestamp_pts_us Presentation timestamp of the frame(s)
     * @param timestamp_dts_us Decode timestamp of the frame(s)
     * @param track_type Type of track for the data
     * @param is_keyframe True if the data represents a keyframe
     * @return Status object containing the resulting error from processing the data.
     */
    @Nullable
    public abstract Status processEncodedData(@Nullable RawBufferIntf data, long timestamp_pts_us, long timestamp_dts_us, @NonNull VideoTrackType track_type, boolean is_keyframe);

    /**
     * FinishWriting completes the outstanding tasks written to the muxer.
     *
     * @param is_threaded Determines whether or not this code is running in a separate thread.
     * @return Status object containing the resulting error from finishing the writing.
     */
    @Nullable
    public abstract Status finishWriting(boolean is_threaded);

    /**
     * IsRunning determines whether or not this writer is still in the process of writing.
     *
     * @return Boolean that indicates if the writer is currently running.
     */
    public abstract boolean isRunning();

    /**
     * GetTargetBitrate returns the bitrate used at the initial creation of this media writer.
     *
     * @return Int denoting the target bitrate.
     */
    public abstract int getTargetBitrate();

    /**
     * GetFinalBitrate returns the bitrate calculated for the written frames.
     *
     * @return Int denoting the bitrate
     */
    public abstract int getFinalBitrate();

    /**
     * GetFinalFileSize returns the size of the written output.
     *
     * @return Int denoting the byte size.
     */
    public abstract int getFinalFileSize();

    /**
     * GetWriteFinishedTime returns the time at which the writing completed.
     *
     * @return long value representing the time.
     */
    public abstract long getWriteFinishedTime();

    /**
     * GetOutputPath returns the path location of the media that was written using this writer.
     *
     * @return String denoting the location.
     */
    @NonNull
    public abstract String getOutputPath();

    /**
     * GetDuration returns the length of the written media.
     *
     * @return Duration of the media
     */
    @NonNull
    public abstract Duration getDuration();

    /**
     * GetEndPts returns the largest presentation timestamp of the written media.
     *
     * @return Duration for the end presentation timestamp
     */
    @NonNull
    public abstract Duration getEndPts();

    /**
     * Every method forwards to native code with nativeRef. No state is kept on the Java side, so
     * each result reflects the native writer at call time.
     */
    public static final class CppProxy extends MediaWriterIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Only native code creates these, since the constructor is private. A zero pointer is
         * rejected, and registration lets NativeObjectManager free the native writer once this
         * proxy is collected.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        /**
         * This class defines 2 and 3 as known format versions, but the value passed here goes to
         * native code unchecked.
         */
        public void setFileFormatVersion(int version)
        {
            native_setFileFormatVersion(this.nativeRef, version);
        }

        private native void native_setFileFormatVersion(long _nativeRef, int version);

        /**
         * The avcc array is handed to native code as is. The returned Status is nullable, per the
         * abstract declaration.
         */
        public Status setAvcc(byte[] avcc)
        {
            return native_setAvcc(this.nativeRef, avcc);
        }

        private native Status native_setAvcc(long _nativeRef, byte[] avcc);

        /**
         * Same contract as setAvcc, for MPEG-4 decoder data. The array is passed unchecked and the
         * returned Status may be null.
         */
        public Status setEsds(byte[] esds)
        {
            return native_setEsds(this.nativeRef, esds);
        }

        private native Status native_setEsds(long _nativeRef, byte[] esds);

        /**
         * The status file path may be null.
         */
        public void startRecording(String status_file_path)
        {
            native_startRecording(this.nativeRef, status_file_path);
        }

        private native void native_startRecording(long _nativeRef, String status_file_path);

        public Status prepareForWriting()
        {
            return native_prepareForWriting(this.nativeRef);
        }

        private native Status native_prepareForWriting(long _nativeRef);

        /**
         * Drops the in-progress recording on the native side; it returns no Status, so failures
         * are not reported here.
         */
        public void discard()
        {
            native_discard(this.nativeRef);
        }

        private native void native_discard(long _nativeRef);

        /**
         * Timestamps are in microseconds. PTS and DTS are kept apart because encoded H.264 frames
         * can be stored out of presentation order. data may be null.
         */
        public Status processEncodedData(RawBufferIntf data, long timestamp_pts_us, long timestamp_dts_us, VideoTrackType track_type, boolean is_keyframe)
        {
            return native_processEncodedData(this.nativeRef, data, timestamp_pts_us, timestamp_dts_us, track_type, is_keyframe);
        }

        private native Status native_processEncodedData(long _nativeRef, RawBufferIntf data, long timestamp_pts_us, long timestamp_dts_us, VideoTrackType track_type, boolean is_keyframe);

        /**
         * is_threaded tells the native writer whether it is being finished from a separate thread.
         * The result Status may be null.
         */
        public Status finishWriting(boolean is_threaded)
        {
            return native_finishWriting(this.nativeRef, is_threaded);
        }

        private native Status native_finishWriting(long _nativeRef, boolean is_threaded);

        public boolean isRunning()
        {
            return native_isRunning(this.nativeRef);
        }

        private native boolean native_isRunning(long _nativeRef);

        /**
         * Bitrates and file size are ints, so values above Integer.MAX_VALUE (over 2 GiB for the
         * size) cannot be reported.
         */
        public int getTargetBitrate()
        {
            return native_getTargetBitrate(this.nativeRef);
        }

        private native int native_getTargetBitrate(long _nativeRef);

        public int getFinalBitrate()
        {
            return native_getFinalBitrate(this.nativeRef);
        }

        private native int native_getFinalBitrate(long _nativeRef);

        public int getFinalFileSize()
        {
            return native_getFinalFileSize(this.nativeRef);
        }

        private native int native_getFinalFileSize(long _nativeRef);

        /**
         * Returned as a raw long whose unit and epoch are set by native code.
         */
        public long getWriteFinishedTime()
        {
            return native_getWriteFinishedTime(this.nativeRef);
        }

        private native long native_getWriteFinishedTime(long _nativeRef);

        public String getOutputPath()
        {
            return native_getOutputPath(this.nativeRef);
        }

        private native String native_getOutputPath(long _nativeRef);

        /**
         * Duration and end PTS are built separately by native code. End PTS is the largest
         * presentation time, so it can differ from the duration when the first frame does not
         * start at zero.
         */
        public Duration getDuration()
        {
            return native_getDuration(this.nativeRef);
        }

        private native Duration native_getDuration(long _nativeRef);

        public Duration getEndPts()
        {
            return native_getEndPts(this.nativeRef);
        }

        private native Duration native_getEndPts(long _nativeRef);
    }
}
