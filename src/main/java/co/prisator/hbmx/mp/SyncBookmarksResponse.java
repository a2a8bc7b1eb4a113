/*
 * Carries the result of a bookmarks sync as an optional Status and an optional raw body buffer.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

import co.prisator.hbmx.RawBufferIntf;
import co.prisator.hbmx.Status;

public final class SyncBookmarksResponse {

    @Nullable final Status mStatus;

    /**
     * Either field may be null independently of the other, so each needs its own check. The buffer
     * reference is stored as passed.
     */
    @Nullable final RawBufferIntf mBody;

    public SyncBookmarksResponse(@Nullable Status status,
                                 @Nullable RawBufferIntf body) {
        this.mStatus = status;
        this.mBody = body;
    }

    @Nullable
    public Status getStatus() {
        return this.mStatus;
    }

    @Nullable
    public RawBufferIntf getBody() {
        return this.mBody;
    }

    @Override
    public String toString() {
        return "SyncBookmarksResponse{" +
            "mStatus=" + mStatus + "," +
            "mBody=" + mBody +
        "}";
    }
}
