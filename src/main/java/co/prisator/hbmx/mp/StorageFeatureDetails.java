/*
 * Carries two storage feature values: an earliest start of expiration kept as a raw long, and an
 * auto-renewing flag. Both are set once in the constructor.
 */
package co.prisator.hbmx.mp;

public final class StorageFeatureDetails {

    /**
     * A plain long whose unit this class does not fix; zero or negative values are stored as
     * given.
     */
    final long mEarliestStartOfExpiration;

    final boolean mIsAutoRenewing;

    public StorageFeatureDetails(long earliestStartOfExpiration,
                                 boolean isAutoRenewing) {
        this.mEarliestStartOfExpiration = earliestStartOfExpiration;
        this.mIsAutoRenewing = isAutoRenewing;
    }

    public long getEarliestStartOfExpiration() {
        return this.mEarliestStartOfExpiration;
    }

    public boolean getIsAutoRenewing() {
        return this.mIsAutoRenewing;
    }

    @Override
    public String toString() {
        return "StorageFeatureDetails{" +
            "mEarliestStartOfExpiration=" + mEarliestStartOfExpiration + "," +
            "mIsAutoRenewing=" + mIsAutoRenewing +
        "}";
    }
}
