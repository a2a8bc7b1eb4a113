/*
 * Holds one subscription record in nine public final fields, set once by the constructor and read
 * through getters or directly, so an instance never changes after it is built. ProductsInfo
 * carries a list of these, and the platform is one of the PlatformType constants.
 */
package co.prisator.hbmx.mp;

public final class PaidSubscription {
    /**
     * The three date fields are plain ints stored as given, with no unit conversion or range check
     * in this class.
     */
    public final int mInitialPurchaseDate;
    public final int mLastRenewalDate;
    public final int mExpirationDate;
    /**
     * Kept as a raw int, with no mapping to named reasons here.
     */
    public final int mCancellationReason;
    public final String mProductId;

    public final PlatformType mPlatform;

    /**
     * Whether this subscription is a free trial is tracked apart from whether a free trial has
     * already been used.
     */
    public final boolean mFreeTrial;

    public final boolean mFreeTrialUsed;

    public final boolean mAutoRenewStatus;

    public PaidSubscription(
            int initialPurchaseDate,
            int lastRenewalDate,
            int expirationDate,
            int cancellationReason,
            String productId,
            PlatformType platform,
            boolean freeTrial,
            boolean freeTrialUsed,
            boolean autoRenewStatus) {
        this.mInitialPurchaseDate = initialPurchaseDate;
        this.mLastRenewalDate = lastRenewalDate;
        this.mExpirationDate = expirationDate;
        this.mCancellationReason = cancellationReason;
        this.mProductId = productId;
        this.mPlatform = platform;
        this.mFreeTrial = freeTrial;
        this.mFreeTrialUsed = freeTrialUsed;
        this.mAutoRenewStatus = autoRenewStatus;
    }

    public boolean getAutoRenewStatus() {
        return mAutoRenewStatus;
    }

    public int getCancellationReason() {
        return mCancellationReason;
    }

    public int getExpirationDate() {
        return mExpirationDate;
    }

    public boolean getFreeTrial() {
        return mFreeTrial;
    }

    public boolean getFreeTrialUsed() {
        return mFreeTrialUsed;
    }

    public int getInitialPurchaseDate() {
        return mInitialPurchaseDate;
    }

    public int getLastRenewalDate() {
        return mLastRenewalDate;
    }

    public PlatformType getPlatform() {
        return mPlatform;
    }

    public String getProductId() {
        return mProductId;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order as name=value pairs joined by commas with no
        // spaces, e.g. PaidSubscription{mInitialPurchaseDate=1,mLastRenewalDate=2,...}.
        return "PaidSubscription{"
                + "mInitialPurchaseDate=" + mInitialPurchaseDate
                + ",mLastRenewalDate=" + mLastRenewalDate
                + ",mExpirationDate=" + mExpirationDate
                + ",mCancellationReason=" + mCancellationReason
                + ",mProductId=" + mProductId
                + ",mPlatform=" + mPlatform
                + ",mFreeTrial=" + mFreeTrial
                + ",mFreeTrialUsed=" + mFreeTrialUsed
                + ",mAutoRenewStatus=" + mAutoRenewStatus
                + "}";
    }
}
