/*
 * Immutable value object describing a subscription coupon: start and end, duration kind and month
 * count, percentage off, code, name, validity flag and currency. ChannelSubscriptionCouponIntf
 * returns it from getAttributes and takes it, with a set of ChannelSubscriptionCouponFields, in
 * commit. ChannelSubscriptionCouponTableIntf yields the coupon object for a given
 * ChannelSubscriptionIntf.
 */
package co.prisator.hbmx.mp;

public final class ChannelSubscriptionCouponAttributes {
    public final long mStart;
    public final long mEnd;
    public final ChannelSubscriptionCouponDurationType mDuration;
    public final int mDurationInMonths;
    public final int mPercentOff;
    public final String mCode;
    public final String mName;
    public final boolean mIsValid;
    public final String mCurrency;

    /**
     * Copies the nine arguments in order with no validation, so the fields keep whatever ranges
     * and nulls the caller supplies.
     */
    public ChannelSubscriptionCouponAttributes(
            long pStart,
            long pEnd,
            ChannelSubscriptionCouponDurationType pDuration,
            int pDurationInMonths,
            int pPercentOff,
            String pCode,
            String pName,
            boolean pIsValid,
            String pCurrency) {
        mStart = pStart;
        mEnd = pEnd;
        mDuration = pDuration;
        mDurationInMonths = pDurationInMonths;
        mPercentOff = pPercentOff;
        mCode = pCode;
        mName = pName;
        mIsValid = pIsValid;
        mCurrency = pCurrency;
    }

    public long getStart() {
        return mStart;
    }

    public long getEnd() {
        return mEnd;
    }

    public ChannelSubscriptionCouponDurationType getDuration() {
        return mDuration;
    }

    public int getDurationInMonths() {
        return mDurationInMonths;
    }

    public int getPercentOff() {
        return mPercentOff;
    }

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    /**
     * Returns the flag stored at construction; it computes nothing from mStart, mEnd or the
     * current time.
     */
    public boolean getIsValid() {
        return mIsValid;
    }

    public String getCurrency() {
        return mCurrency;
    }

    @Override
    public String toString() {
        return "ChannelSubscriptionCouponAttributes{" +
                "mStart=" + mStart + "," +
                "mEnd=" + mEnd + "," +
                "mDuration=" + mDuration + "," +
                "mDurationInMonths=" + mDurationInMonths + "," +
                "mPercentOff=" + mPercentOff + "," +
                "mCode=" + mCode + "," +
                "mName=" + mName + "," +
                "mIsValid=" + mIsValid + "," +
                "mCurrency=" + mCurrency +
        "}";
    }
}
