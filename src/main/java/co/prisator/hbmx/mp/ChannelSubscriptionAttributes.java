/*
 * Immutable value object for a channel subscription's start date, cost and status, read and
 * committed through ChannelSubscriptionIntf.
 */
package co.prisator.hbmx.mp;

public final class ChannelSubscriptionAttributes {
    public final long mStartDate;
    public final int mCost;
    public final ChannelSubscriptionStatusType mStatus;

    public ChannelSubscriptionAttributes(
            long pStartDate,
            int pCost,
            ChannelSubscriptionStatusType pStatus) {
        mStartDate = pStartDate;
        mCost = pCost;
        mStatus = pStatus;
    }

    public long getStartDate() {
        return mStartDate;
    }

    public int getCost() {
        return mCost;
    }

    public ChannelSubscriptionStatusType getStatus() {
        return mStatus;
    }

    /**
     * Prints all three fields; for example, arguments (0, 500, ACTIVE) give
     * ChannelSubscriptionAttributes{mStartDate=0,mCost=500,mStatus=ACTIVE}.
     */
    @Override
    public String toString() {
        return "ChannelSubscriptionAttributes{" +
                "mStartDate=" + mStartDate + "," +
                "mCost=" + mCost + "," +
                "mStatus=" + mStatus +
        "}";
    }
}
