/*
 * Record of a redeemed share link: channel, share id and user id, all non-null, unlike
 * RedeemShareLinkResponse where user id and channel may be null.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public final class RedeemedShareLink {
    final ShareLinkChannel mChannel;
    final String mShareId;
    final String mUserId;

    /**
     * References are stored without checks; the annotations are the only guard against null.
     */
    public RedeemedShareLink(@NonNull ShareLinkChannel channel, @NonNull String shareId, @NonNull String userId) {
        mChannel = channel;
        mShareId = shareId;
        mUserId = userId;
    }

    @NonNull
    public ShareLinkChannel getChannel() {
        return mChannel;
    }

    @NonNull
    public String getShareId() {
        return mShareId;
    }

    @NonNull
    public String getUserId() {
        return mUserId;
    }

    @Override
    public String toString() {
        return "RedeemedShareLink{" +
                "mChannel=" + mChannel +
                "," + "mShareId=" + mShareId +
                "," + "mUserId=" + mUserId +
                "}";
    }
}
