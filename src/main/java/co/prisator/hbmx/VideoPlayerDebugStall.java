/*
 * One recorded stall: its PlayerStallType, the pts where it began, and start and end Ms values;
 * all fields are final.
 */
package co.prisator.hbmx;

public final class VideoPlayerDebugStall {
    public VideoPlayerDebugStall(
            PlayerStallType pType,
            long pStartPts,
            long pStartMs,
            long pEndMs) {
        mType = pType;
        mStartPts = pStartPts;
        mStartMs = pStartMs;
        mEndMs = pEndMs;
    }

    public final PlayerStallType mType;
    public PlayerStallType getType() { return mType; }

    public final long mStartPts;
    public long getStartPts() { return mStartPts; }

    public final long mStartMs;
    public long getStartMs() { return mStartMs; }

    /**
     * There is no end pts field; the end is held only as mEndMs, so this object gives the stall's
     * span only through the Ms values.
     */
    public final long mEndMs;
    public long getEndMs() { return mEndMs; }

    @Override
    public String toString() {
        return "VideoPlayerDebugStall{" +
                "mType=" + mType +
                ",mStartPts=" + mStartPts +
                ",mStartMs=" + mStartMs +
                ",mEndMs=" + mEndMs +
                "}";
    }
}
