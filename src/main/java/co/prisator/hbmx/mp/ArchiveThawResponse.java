/*
 * Immutable pair of a required ArchiveThawResponseStatus and an optional ArchiveViewState, read
 * through getters. toString prints both values.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ArchiveThawResponse
{
    final ArchiveThawResponseStatus mStatus;
    /**
     * Nullable, so callers must check it even when the status is NO_ERROR. Nothing here ties its
     * presence to the status.
     */
    final ArchiveViewState mArchiveViewState;

    public ArchiveThawResponse(
            @NonNull ArchiveThawResponseStatus status,
            @Nullable ArchiveViewState
            archiveViewState)
    {
        mStatus = status;
        mArchiveViewState = archiveViewState;
    }

    @NonNull
    public ArchiveThawResponseStatus getStatus() {
        return mStatus;
    }

    @Nullable
    public ArchiveViewState getArchiveViewState() {
        return mArchiveViewState;
    }

    @Override
    public String toString()
    {
        return "ArchiveThawResponse{" +
                "mStatus=" + mStatus + "," +
                "mArchiveViewState=" + mArchiveViewState +
                "}";
    }
}
