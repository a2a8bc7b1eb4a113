/*
 * Immutable holder for a viewer invitation push: a conversation id, a reinvite flag, an instant
 * and a user id, all set once by the constructor and read back through getters.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.time.Instant;

public final class BroadcastViewerInvitationPushPayload {
    final String mConversationId;

    final boolean mReinvite;

    final Instant mTimestamp;

    final String mUserId;

    public BroadcastViewerInvitationPushPayload(@NonNull String conversationId,
                                                boolean reinvite,
                                                @NonNull Instant timestamp,
                                                @NonNull String userId) {
        this.mConversationId = conversationId;
        this.mReinvite = reinvite;
        this.mTimestamp = timestamp;
        this.mUserId = userId;
    }

    @NonNull
    public String getConversationId() {
        return mConversationId;
    }

    public boolean getReinvite() {
        return mReinvite;
    }

    @NonNull
    public Instant getTimestamp() {
        return mTimestamp;
    }

    @NonNull
    public String getUserId() {
        return mUserId;
    }

    @Override
    public String toString() {
        // Builds debug text with each field in declaration order, for example mReinvite=true.
        return "BroadcastViewerInvitationPushPayload{" +
                "mConversationId=" + mConversationId + "," +
                "mReinvite=" + mReinvite + "," +
                "mTimestamp=" + mTimestamp + "," +
                "mUserId=" + mUserId +
        "}";
    }
}
