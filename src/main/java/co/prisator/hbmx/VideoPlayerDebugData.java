/*
 * Snapshot of player debug state held as one value: playback ranges, stalls, request windows and
 * buffered ranges for video and audio, a finished flag per stream, video and audio fill rates, a
 * drain rate and a duration. Each field is public and final and also has a getter. The constructor
 * stores the lists it receives without copying, so the caller and this object share them and a
 * later change to either shows through both.
 */
package co.prisator.hbmx;

public final class VideoPlayerDebugData {
    public VideoPlayerDebugData(
            java.util.ArrayList<VideoPlayerDebugPlaybackRange> pPlaybackRanges,
            java.util.ArrayList<VideoPlayerDebugStall> pStalls,
            java.util.ArrayList<VideoPlayerDebugBufferRange> pVideoBufferRequestWindows,
            java.util.ArrayList<VideoPlayerDebugBufferRange> pVideoBuffers,
            boolean pVideoStreamFinished,
            java.util.ArrayList<VideoPlayerDebugBufferRange> pAudioBufferRequestWindows,
            java.util.ArrayList<VideoPlayerDebugBufferRange> pAudioBuffers,
            boolean pAudioStreamFinished,
            long pVideoFillRate,
            long pAudioFillRate,
            long pDrainRate,
            long pDuration) {
        // Lists are stored by reference and not checked, so a null argument stays null in the
        // field and its getter.
        mPlaybackRanges = pPlaybackRanges;
        mStalls = pStalls;
        mVideoBufferRequestWindows = pVideoBufferRequestWindows;
        mVideoBuffers = pVideoBuffers;
        mVideoStreamFinished = pVideoStreamFinished;
        mAudioBufferRequestWindows = pAudioBufferRequestWindows;
        mAudioBuffers = pAudioBuffers;
        mAudioStreamFinished = pAudioStreamFinished;
        mVideoFillRate = pVideoFillRate;
        mAudioFillRate = pAudioFillRate;
        mDrainRate = pDrainRate;
        mDuration = pDuration;
    }

    /**
     * Final only fixes which list is referenced; anyone holding the list can still change its
     * contents.
     */
    public final java.util.ArrayList<VideoPlayerDebugPlaybackRange> mPlaybackRanges;
    public java.util.ArrayList<VideoPlayerDebugPlaybackRange> getPlaybackRanges() { return mPlaybackRanges; }

    public final java.util.ArrayList<VideoPlayerDebugStall> mStalls;
    public java.util.ArrayList<VideoPlayerDebugStall> getStalls() { return mStalls; }

    /**
     * Request windows and buffers for both video and audio share one element type, so the four
     * kinds are told apart only by which field holds them.
     */
    public final java.util.ArrayList<VideoPlayerDebugBufferRange> mVideoBufferRequestWindows;
    public java.util.ArrayList<VideoPlayerDebugBufferRange> getVideoBufferRequestWindows() { return mVideoBufferRequestWindows; }

    public final java.util.ArrayList<VideoPlayerDebugBufferRange> mVideoBuffers;
    public java.util.ArrayList<VideoPlayerDebugBufferRange> getVideoBuffers() { return mVideoBuffers; }

    public final boolean mVideoStreamFinished;
    public boolean getVideoStreamFinished() { return mVideoStreamFinished; }

    public final java.util.ArrayList<VideoPlayerDebugBufferRange> mAudioBufferRequestWindows;
    public java.util.ArrayList<VideoPlayerDebugBufferRange> getAudioBufferRequestWindows() { return mAudioBufferRequestWindows; }

    public final java.util.ArrayList<VideoPlayerDebugBufferRange> mAudioBuffers;
    public java.util.ArrayList<VideoPlayerDebugBufferRange> getAudioBuffers() { return mAudioBuffers; }

    public final boolean mAudioStreamFinished;
    public boolean getAudioStreamFinished() { return mAudioStreamFinished; }

    public final long mVideoFillRate;
    public long getVideoFillRate() { return mVideoFillRate; }

    public final long mAudioFillRate;
    public long getAudioFillRate() { return mAudioFillRate; }

    public final long mDrainRate;
    public long getDrainRate() { return mDrainRate; }

    public final long mDuration;
    public long getDuration() { return mDuration; }

    @Override
    public String toString() {
        // Lists print through ArrayList.toString, so one range of 10 to 20 in mVideoBuffers
        // appears as mVideoBuffers=[VideoPlayerDebugBufferRange{mStartPts=10,mEndPts=20}], and a
        // null list as null.
        return "VideoPlayerDebugData{" +
                "mPlaybackRanges=" + mPlaybackRanges +
                ",mStalls=" + mStalls +
                ",mVideoBufferRequestWindows=" + mVideoBufferRequestWindows +
                ",mVideoBuffers=" + mVideoBuffers +
                ",mVideoStreamFinished=" + mVideoStreamFinished +
                ",mAudioBufferRequestWindows=" + mAudioBufferRequestWindows +
                ",mAudioBuffers=" + mAudioBuffers +
                ",mAudioStreamFinished=" + mAudioStreamFinished +
                ",mVideoFillRate=" + mVideoFillRate +
                ",mAudioFillRate=" + mAudioFillRate +
                ",mDrainRate=" + mDrainRate +
                ",mDuration=" + mDuration +
                "}";
    }
}
