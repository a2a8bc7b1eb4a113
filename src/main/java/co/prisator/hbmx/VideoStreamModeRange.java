/*
 * Immutable record pairing a VideoStreamMode with two long values, startPts and videoEndPts, each
 * readable through a getter.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;

public final class VideoStreamModeRange {
    /*package*/ final VideoStreamMode mMode;
    /*package*/ final long mStartPts;
    /*package*/ final long mVideoEndPts;

    /**
     * Both longs are kept exactly as passed; nothing requires startPts to be at or before
     * videoEndPts.
     */
    public VideoStreamModeRange(@NonNull VideoStreamMode mode, long startPts, long videoEndPts) {
        mMode = mode;
        mStartPts = startPts;
        mVideoEndPts = videoEndPts;
    }

    public @NonNull VideoStreamMode getMode() {
        return mMode;
    }

    public long getStartPts() {
        return mStartPts;
    }

    public long getVideoEndPts() {
        return mVideoEndPts;
    }

    @Override
    public String toString() {
        return "VideoStreamModeRange{" +
                "mMode=" + mMode +
                ",mStartPts=" + mStartPts +
                ",mVideoEndPts=" + mVideoEndPts +
        "}";
    }

}
