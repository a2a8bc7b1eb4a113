/*
 * Immutable holder for one ConversationRemoveUserStatus, returned by removeUser. Its field is
 * final and package-visible, and toString prints only that status.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public final class ConversationRemoveUserResponse
{
    /*package*/ final ConversationRemoveUserStatus mStatus;

    public ConversationRemoveUserResponse(@NonNull ConversationRemoveUserStatus status)
    {
        this.mStatus = status;
    }

    @NonNull
    public ConversationRemoveUserStatus getStatus()
    {
        return this.mStatus;
    }

    @Override
    public String toString()
    {
        return "ConversationRemoveUserResponse{" +
                "mStatus=" + mStatus +
                "}";
    }
}
