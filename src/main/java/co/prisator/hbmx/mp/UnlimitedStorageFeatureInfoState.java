/*
 * Immutable holder of a single flag saying whether trash is eligible under the unlimited storage
 * feature; toString renders that flag.
 */
package co.prisator.hbmx.mp;

public final class UnlimitedStorageFeatureInfoState {
    final boolean mTrashEligible;

    public UnlimitedStorageFeatureInfoState(boolean trashEligible) {
        mTrashEligible = trashEligible;
    }

    public boolean getTrashEligible() {
        return mTrashEligible;
    }

    @Override
    public String toString() {
        return "UnlimitedStorageFeatureInfoState{" +
        "mTrashEligible=" + mTrashEligible +
        "}";
    }
}
