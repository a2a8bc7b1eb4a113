/*
 * Immutable push payload about a user joining or leaving a broadcast conversation, carrying the
 * conversation ID, its timestamp and the user ID, all required.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.time.Instant;

public final class BroadcastAddedRemovedPushPayload {
    final String mConversationId;
    final Instant mConversationTimestamp;
    /**
     * A primitive boolean that picks between the two cases; it cannot be null, so unlike the
     * Boolean fields of other payloads it has no value for unknown.
     */
    final boolean mLeft;
    final String mUserId;

    public BroadcastAddedRemovedPushPayload(@NonNull String conversationId,
                                            @NonNull Instant conversationTimestamp,
                                            boolean left,
                                            @NonNull String userId) {
        this.mConversationId = conversationId;
        this.mConversationTimestamp = conversationTimestamp;
        this.mLeft = left;
        this.mUserId = userId;
    }

    @NonNull
    public String getConversationId() {
        return mConversationId;
    }

    @NonNull
    public Instant getConversationTimestamp() {
        return mConversationTimestamp;
    }

    public boolean getLeft() {
        return mLeft;
    }

    @NonNull
    public String getUserId() {
        return mUserId;
    }

    @Override
    public String toString() {
        return "BroadcastAddedRemovedPushPayload{" +
                "mConversationId=" + mConversationId +
                ",mConversationTimestamp=" + mConversationTimestamp +
                ",mLeft=" + mLeft +
                ",mUserId=" + mUserId +
                "}";
    }
}
