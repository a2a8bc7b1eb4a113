/*
 * Result of a blocked-users request: a status that may be null and a non-null list of user ID
 * strings.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

import java.util.ArrayList;

public final class BlockedUsersResponse {
    final Status mStatus;
    final ArrayList<String> mBlockedUsers;

    public BlockedUsersResponse(@Nullable Status status,
                                @NonNull ArrayList<String> blockedUsers) {
        this.mStatus = status;
        this.mBlockedUsers = blockedUsers;
    }

    @Nullable
    public Status getStatus() {
        return mStatus;
    }

    @NonNull
    public ArrayList<String> getBlockedUsers() {
        // Returns the stored list itself, so changes a caller makes show up in this object too.
        return mBlockedUsers;
    }

    @Override
    public String toString() {
        return "BlockedUsersResponse{" +
                "mStatus=" + mStatus +
                ",mBlockedUsers=" + mBlockedUsers +
                "}";
    }
}
