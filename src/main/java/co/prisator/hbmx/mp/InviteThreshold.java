package co.prisator.hbmx.mp;

/**
 * A per source specific invite threshold config. Communicates to the observer the bounds of
 * the metric, along with when a modal should be recommended to the user
 */
public final class InviteThreshold {


/*package*/ final int mMinimumCap;


/*package*/ final int mMaximumCap;


/*package*/ final int mScoreThreshold;

    /**
     * The three values are stored as given, with no range or ordering check between the minimum
     * cap, the maximum cap and the score threshold.
     */
    public InviteThreshold(int minimum_cap, int maximum_cap, int score_threshold) {
        this.mMinimumCap = minimum_cap;
        this.mMaximumCap = maximum_cap;
        this.mScoreThreshold = score_threshold;
    }
    public int getMinimumCap() { return mMinimumCap; }
    public int getMaximumCap() { return mMaximumCap; }
    public int getScoreThreshold() { return mScoreThreshold; }

    @Override
    public String toString() {
        return "InviteThreshold{"+
            "mMinimumCap=" + mMinimumCap +
            ","+
            "mMaximumCap=" + mMaximumCap +
            ","+
            "mScoreThreshold=" + mScoreThreshold +
        "}";
    }
}
