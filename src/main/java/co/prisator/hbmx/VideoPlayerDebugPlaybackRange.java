/*
 * One span of playback between a start and end pts, tagged with a
 * VideoPlayerDebugPlaybackRangeType and carrying a float tempo; all four fields are final and
 * primitive or enum, so an instance cannot change.
 */
package co.prisator.hbmx;

public final class VideoPlayerDebugPlaybackRange {
    public VideoPlayerDebugPlaybackRange(
            VideoPlayerDebugPlaybackRangeType pType,
            long pStartPts,
            long pEndPts,
            float pTempo) {
        mType = pType;
        mStartPts = pStartPts;
        mEndPts = pEndPts;
        mTempo = pTempo;
    }

    public final VideoPlayerDebugPlaybackRangeType mType;
    public VideoPlayerDebugPlaybackRangeType getType() { return mType; }

    public final long mStartPts;
    public long getStartPts() { return mStartPts; }

    public final long mEndPts;
    public long getEndPts() { return mEndPts; }

    public final float mTempo;
    public float getTempo() { return mTempo; }

    @Override
    public String toString() {
        // Tempo prints through Float.toString, so 1.0f shows as mTempo=1.0.
        return "VideoPlayerDebugPlaybackRange{" +
                "mType=" + mType +
                ",mStartPts=" + mStartPts +
                ",mEndPts=" + mEndPts +
                ",mTempo=" + mTempo +
                "}";
    }
}
