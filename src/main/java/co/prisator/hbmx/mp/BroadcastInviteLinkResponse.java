/*
 * Groups a Status with a web invite ID and an invite link. Every one of them may be null, so
 * callers must check each getter's result before use.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

public final class BroadcastInviteLinkResponse {
    final Status mStatus;
    final String mWebInviteID;
    final String mInviteLink;

    /**
     * No argument is checked: a null simply stays null, and toString prints it as "null".
     */
    public BroadcastInviteLinkResponse(@Nullable Status status,
                                       @Nullable String webInviteID,
                                       @Nullable String inviteLink) {
        mStatus = status;
        mWebInviteID = webInviteID;
        mInviteLink = inviteLink;
    }

    @Nullable
    public Status getStatus() {
        return mStatus;
    }

    @Nullable
    public String getWebInviteID() {
        return mWebInviteID;
    }

    @Nullable
    public String getInviteLink() {
        return mInviteLink;
    }

    @Override
    public String toString() {
        return "BroadcastInviteLinkResponse{" +
                "mStatus=" + mStatus +
                ",mWebInviteID=" + mWebInviteID +
                ",mInviteLink=" + mInviteLink +
                "}";
    }
}
