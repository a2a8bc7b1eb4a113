/*
 * Result of redeeming a group share link: a status and a conversation id. Both are non-null, so a
 * conversation id string must be supplied even alongside an error status.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public final class RedeemGroupShareLinkResponse {
    final RedeemGroupShareLinkResponseStatus mStatus;
    final String mConversationID;

    public RedeemGroupShareLinkResponse(@NonNull RedeemGroupShareLinkResponseStatus status, @NonNull String conversationID) {
        mStatus = status;
        mConversationID = conversationID;
    }

    @NonNull
    public RedeemGroupShareLinkResponseStatus getStatus() {
        return mStatus;
    }

    @NonNull
    public String getConversationID() {
        return mConversationID;
    }

    @Override
    public String toString() {
        return "RedeemGroupShareLinkResponse{" +
                "mStatus=" + mStatus +
                "," + "mConversationID=" + mConversationID +
                "}";
    }
}
