/*
 * Wraps an optional unlimited-storage feature state in a single final field.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

public final class FeatureInfoState
{
    /**
     * Null when no UnlimitedStorageFeatureInfoState was supplied; getUnlimitedStorage returns it
     * unchanged, so callers must check.
     */
    final UnlimitedStorageFeatureInfoState mUnlimitedStorage;

    public FeatureInfoState(
            @Nullable UnlimitedStorageFeatureInfoState unlimitedStorage)
    {
        this.mUnlimitedStorage = unlimitedStorage;
    }

    public @Nullable UnlimitedStorageFeatureInfoState getUnlimitedStorage() {
        return mUnlimitedStorage;
    }

    @Override
    public String toString() {
        return "FeatureInfoState{" + "mUnlimitedStorage=" + mUnlimitedStorage + "}";
    }
}
