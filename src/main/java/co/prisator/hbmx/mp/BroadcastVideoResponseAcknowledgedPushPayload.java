/*
 * Carries the fields of a push notification that a broadcast video response was acknowledged:
 * identifiers for the conversation, message, response and user, two timestamps and an optional
 * emote. The constructor sets each value once into a final field, and the getters read them back.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Instant;

public final class BroadcastVideoResponseAcknowledgedPushPayload {
    final String mConversationId;

    /**
     * This timestamp is kept separate from mTimestamp. No ordering between the two instants is
     * enforced, so either may be earlier.
     */
    final Instant mConversationTimestamp;

    /**
     * This is the only optional field here; every other constructor parameter is annotated
     * non-null.
     */
    final String mEmote;

    final String mMessageId;

    final String mResponseId;

    final Instant mTimestamp;

    final String mUserId;

    /**
     * mMessageId and mResponseId are adjacent String parameters, so swapping them compiles and
     * stores each id in the other's field.
     */
    public BroadcastVideoResponseAcknowledgedPushPayload(
            @NonNull String mConversationId,
            @NonNull Instant mConversationTimestamp,
            @Nullable String mEmote,
            @NonNull String mMessageId,
            @NonNull String mResponseId,
            @NonNull Instant mTimestamp,
            @NonNull String mUserId
    ) {
        this.mConversationId = mConversationId;
        this.mConversationTimestamp = mConversationTimestamp;
        this.mEmote = mEmote;
        this.mMessageId = mMessageId;
        this.mResponseId = mResponseId;
        this.mTimestamp = mTimestamp;
        this.mUserId = mUserId;
    }

    @NonNull
    public String getConversationId() {
        return mConversationId;
    }

    @NonNull
    public Instant getConversationTimestamp() {
        return mConversationTimestamp;
    }

    @Nullable
    public String getEmote() {
        return mEmote;
    }

    @NonNull
    public String getMessageId() {
        return mMessageId;
    }

    @NonNull
    public String getResponseId() {
        return mResponseId;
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
        // Prints the fields in declaration order.
        return "BroadcastVideoResponseAcknowledgedPushPayload{" +
                "mConversationId=" + mConversationId + "," +
                "mConversationTimestamp=" + mConversationTimestamp + "," +
                "mEmote=" + mEmote + "," +
                "mMessageId=" + mMessageId + "," +
                "mResponseId=" + mResponseId + "," +
                "mTimestamp=" + mTimestamp + "," +
                "mUserId=" + mUserId +
        "}";
    }
}
