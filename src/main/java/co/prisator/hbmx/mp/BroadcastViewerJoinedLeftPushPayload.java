/*
 * Immutable holder for a viewer joined-or-left push: activity, conversation and user ids, two
 * instants, and a left flag. The constructor sets every field once, and the getters hand back the
 * stored values without copying; String and Instant are immutable, so nothing can change them
 * afterwards.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.time.Instant;

public final class BroadcastViewerJoinedLeftPushPayload {
    final String mActivityId;

    final String mConversationId;

    final Instant mConversationTimestamp;

    /**
     * One boolean covers both the joined and the left case of this payload; getLeft returns it
     * unchanged.
     */
    final boolean mLeft;

    final Instant mTimestamp;

    final String mUserId;

    /**
     * conversationTimestamp and timestamp share a type, so the compiler cannot catch them being
     * passed in swapped order.
     */
    public BroadcastViewerJoinedLeftPushPayload(@NonNull String activityId,
                                                @NonNull String conversationId,
                                                @NonNull Instant conversationTimestamp,
                                                boolean left, @NonNull Instant timestamp,
                                                @NonNull String userId) {
        this.mActivityId = activityId;
        this.mConversationId = conversationId;
        this.mConversationTimestamp = conversationTimestamp;
        this.mLeft = left;
        this.mTimestamp = timestamp;
        this.mUserId = userId;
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

    public boolean getLeft() {
        return mLeft;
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
        // Debug text lists all six fields in declaration order, separated by commas.
        return "BroadcastViewerJoinedLeftPushPayload{" +
                "mActivityId=" + mActivityId + "," +
                "mConversationId=" + mConversationId + "," +
                "mConversationTimestamp=" + mConversationTimestamp + "," +
                "mLeft=" + mLeft + "," +
                "mTimestamp=" + mTimestamp + "," +
                "mUserId=" + mUserId +
        "}";
    }
}
