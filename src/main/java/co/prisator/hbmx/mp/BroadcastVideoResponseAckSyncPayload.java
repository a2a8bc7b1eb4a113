/*
 * Records one acknowledgement of a video response. BroadcastVideoResponseSyncPayload holds these
 * in a map keyed by string.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Instant;

public final class BroadcastVideoResponseAckSyncPayload {
    /**
     * Null means the deleted state was not supplied, which is distinct from false. Only mTimestamp
     * is required.
     */
    final Boolean mDeleted;

    final String mEmojis;

    final Instant mTimestamp;

    public BroadcastVideoResponseAckSyncPayload(
            @Nullable Boolean mDeleted,
            @Nullable String mEmojis,
            @NonNull Instant mTimestamp
    ) {
        this.mDeleted = mDeleted;
        this.mEmojis = mEmojis;
        this.mTimestamp = mTimestamp;
    }

    @Nullable
    public Boolean getDeleted() {
        return mDeleted;
    }

    @Nullable
    public String getEmojis() {
        return mEmojis;
    }

    @NonNull
    public Instant getTimestamp() {
        return mTimestamp;
    }

    @Override
    public String toString() {
        // Lists the three fields as name=value, so a null emoji string prints as mEmojis=null.
        return "BroadcastVideoResponseAckSyncPayload{" +
                "mDeleted=" + mDeleted + "," +
                "mEmojis=" + mEmojis + "," +
                "mTimestamp=" + mTimestamp +
        "}";
    }
}
