/*
 * Carries only the status of a bookmark toggle, which is COMPLETE, ERROR or REACHED_LIMIT, set
 * once at construction.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public final class ToggleBookmarkedResponse {

    @NonNull final ToggleBookmarkedResponseStatus mStatus;

    public ToggleBookmarkedResponse(@NonNull ToggleBookmarkedResponseStatus status) {
        this.mStatus = status;
    }

    @NonNull
    public ToggleBookmarkedResponseStatus getStatus() {
        return this.mStatus;
    }

    @Override
    public String toString() {
        return "ToggleBookmarkedResponse{" +
            "mStatus=" + mStatus +
        "}";
    }
}
