/*
 * Immutable pair of a nullable Status and a sharing-enabled flag.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

public final class SharingEnabledResponse {
    /*package*/ final Status mStatus;

    /*package*/ final boolean mSharingEnabled;

    public SharingEnabledResponse(@Nullable Status status,
                                  boolean sharingEnabled) {
        this.mStatus = status;
        this.mSharingEnabled = sharingEnabled;
    }

    @Nullable
    public Status getStatus() {
        return mStatus;
    }

    /**
     * A primitive boolean, so unlike status it can never be null. It is exactly what the
     * constructor received.
     */
    public boolean getSharingEnabled() {
        return mSharingEnabled;
    }

    @Override
    public String toString() {
        return "SharingEnabledResponse{" +
                "mStatus=" + mStatus +
                "," + "mSharingEnabled=" + mSharingEnabled +
                "}";
    }
}
