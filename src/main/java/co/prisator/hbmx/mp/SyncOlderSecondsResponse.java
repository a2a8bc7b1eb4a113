/*
 * Result of syncing older Seconds: a status object and a flag for having reached the beginning.
 * Both are immutable public fields with getters.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

@SuppressWarnings("WeakerAccess")
public final class SyncOlderSecondsResponse {
    /**
     * The field has no annotation, but the constructor and getter mark it nullable, so readers
     * must allow null.
     */
    public final Status mStatus;
    /**
     * A primitive boolean, so it is always set even when mStatus is null.
     */
    public final boolean mReachedBeginning;

    public SyncOlderSecondsResponse(
            @Nullable Status status,
            boolean reachedbeginning) {
        this.mStatus = status;
        this.mReachedBeginning = reachedbeginning;
    }

    @Nullable
    public Status getStatus() {
        return mStatus;
    }

    public boolean getReachedBeginning() {
        return mReachedBeginning;
    }

    /**
     * A null status prints as "null".
     */
    @Override
    public String toString() {
        return "SyncOlderSecondsResponse{" +
                "mStatus=" + mStatus +
                ",mReachedBeginning=" + mReachedBeginning +
        "}";
    }
}
