/*
 * Result of redeeming a share link: status, user id and channel, each nullable, unlike
 * RedeemGroupShareLinkResponse whose fields are all non-null.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

public final class RedeemShareLinkResponse {
    final Status mStatus;
    final String mUserID;
    final ShareLinkChannel mChannel;

    /**
     * Stores each argument as passed; a null is kept and returned by its getter, so callers must
     * test every field.
     */
    public RedeemShareLinkResponse(@Nullable Status status, @Nullable String UserID, @Nullable ShareLinkChannel channel) {
        mStatus = status;
        mUserID = UserID;
        mChannel = channel;
    }

    @Nullable
    public Status getStatus() {
        return mStatus;
    }

    @Nullable
    public String getUserID() {
        return mUserID;
    }

    @Nullable
    public ShareLinkChannel getChannel() {
        return mChannel;
    }

    @Override
    public String toString() {
        return "RedeemShareLinkResponse{" +
                "mStatus=" + mStatus +
                "," + "mUserID=" + mUserID +
                "," + "mChannel=" + mChannel +
                "}";
    }
}
