/*
 * Immutable trio of feature flags, used as the value type in the map that
 * PaidProductStatusServiceIntf.initializeProducts takes.
 */
package co.prisator.hbmx.mp;

public final class PremiumFeaturesState {
    /*package*/ final boolean mEnthusiast;

    /*package*/ final boolean mStorage;

    /*package*/ final boolean mFamily;

    public PremiumFeaturesState(boolean enthusiast,
                                boolean storage,
                                boolean family) {
        this.mEnthusiast = enthusiast;
        this.mStorage = storage;
        this.mFamily = family;
    }

    public boolean getEnthusiast() {
        return mEnthusiast;
    }

    public boolean getStorage() {
        return mStorage;
    }

    public boolean getFamily() {
        return mFamily;
    }

    @Override
    public String toString() {
        // For example, (true, false, true) prints
        // PremiumFeaturesState{mEnthusiast=true,mStorage=false,mFamily=true}.
        return "PremiumFeaturesState{" +
                "mEnthusiast=" + mEnthusiast + "," +
                "mStorage=" + mStorage + "," +
                "mFamily=" + mFamily +
        "}";
    }
}
