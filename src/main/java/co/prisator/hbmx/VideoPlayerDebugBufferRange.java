/*
 * Immutable pair of start and end pts for one buffer range, used in VideoPlayerDebugData's video
 * and audio lists.
 */
package co.prisator.hbmx;

public final class VideoPlayerDebugBufferRange {
    public VideoPlayerDebugBufferRange(
            long pStartPts,
            long pEndPts) {
        mStartPts = pStartPts;
        mEndPts = pEndPts;
    }

    public final long mStartPts;
    public long getStartPts() { return mStartPts; }

    public final long mEndPts;
    public long getEndPts() { return mEndPts; }

    @Override
    public String toString() {
        // For example, (10, 20) prints as VideoPlayerDebugBufferRange{mStartPts=10,mEndPts=20}.
        return "VideoPlayerDebugBufferRange{" +
                "mStartPts=" + mStartPts +
                ",mEndPts=" + mEndPts +
                "}";
    }
}
