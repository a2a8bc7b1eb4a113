/*
 * Immutable pair of flags, one for each PremiumFeature constant, carried by ProductsInfo as its
 * mFeatures.
 */
package co.prisator.hbmx.mp;

public final class UnlockedFeatures {
    public final boolean mSupporter;
    public final boolean mUnlimitedStorage;

    public UnlockedFeatures(
            boolean supporter,
            boolean unlimitedStorage) {
        this.mSupporter = supporter;
        this.mUnlimitedStorage = unlimitedStorage;
    }

    /**
     * The getters return the same values as the public fields.
     */
    public boolean getSupporter() {
        return mSupporter;
    }

    public boolean getUnlimitedStorage() {
        return mUnlimitedStorage;
    }

    @Override
    public String toString() {
        // Prints both flags, e.g. UnlockedFeatures{mSupporter=true,mUnlimitedStorage=false}.
        return "UnlockedFeatures{"
                + "mSupporter=" + mSupporter
                + ",mUnlimitedStorage=" + mUnlimitedStorage
                + "}";
    }
}
