/*
 * Carries one emoji-reaction push as a read-only record. The constructor stores seven values once,
 * each getter returns its field unchanged, and toString joins them all into one string. Nothing
 * here is computed or validated, so the identifiers and both timestamps pass straight through.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.time.Instant;

public final class BroadcastEmojisReactionPushPayload {
    /**
     * These fields are package-private and final: code in the same package can read them directly,
     * but nothing can reassign them after construction.
     */
    final String mActivityId;
    final String mConversationId;
    final Instant mConversationTimestamp;
    final String mEmojis;
    final String mMessageId;
    final Instant mTimestamp;
    final String mUserId;

    public BroadcastEmojisReactionPushPayload(@NonNull String activityId,
                                              @NonNull String conversationId,
                                              @NonNull Instant conversationTimestamp,
                                              @NonNull String emojis,
                                              @NonNull String messageId,
                                              @NonNull Instant timestamp,
                                              @NonNull String userId) {
        mActivityId = activityId;
        mConversationId = conversationId;
        mConversationTimestamp = conversationTimestamp;
        mEmojis = emojis;
        mMessageId = messageId;
        mTimestamp = timestamp;
        mUserId = userId;
    }

    @NonNull
    public String getActivityId() {
        return mActivityId;
    }

    @NonNull
    public String getConversationId() {
        return mConversationId;
    }

    @NonNull
    public Instant getConversationTimestamp() {
        return mConversationTimestamp;
    }

    @NonNull
    public String getEmojis() {
        return mEmojis;
    }

    @NonNull
    public String getMessageId() {
        return mMessageId;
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
        // Appends fields in declaration order, separated by a comma with no space, e.g.
        // {mActivityId=a1,mConversationId=c9,...}, and Instants appear in ISO-8601 text.
        return "BroadcastEmojisReactionPushPayload{" +
                "mActivityId=" + mActivityId +
                ",mConversationId=" + mConversationId +
                ",mConversationTimestamp=" + mConversationTimestamp +
                ",mEmojis=" + mEmojis +
                ",mMessageId=" + mMessageId +
                ",mTimestamp=" + mTimestamp +
                ",mUserId=" + mUserId +
                "}";
    }
}
