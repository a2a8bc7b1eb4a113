/*
 * Wraps one optional instant, the next polo removal time, in a holder whose only field is fixed at
 * construction.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

import java.time.Instant;

/**
 * Information about the storage campaign in place for this user.
 *
 */

public final class StorageCampaignState {

    /**
     * May be null; the getter returns null unchanged, and toString prints it as "null".
     */
    @Nullable final Instant mNextPoloRemovalTime;

    public StorageCampaignState(@Nullable Instant nextPoloRemovalTime) {
        this.mNextPoloRemovalTime = nextPoloRemovalTime;
    }

    @Nullable
    public Instant getNextPoloRemovalTime() {
        return this.mNextPoloRemovalTime;
    }

    @Override
    public String toString() {
        return "StorageCampaignState{" +
            "mNextPoloRemovalTime=" + mNextPoloRemovalTime +
        "}";
    }
}
