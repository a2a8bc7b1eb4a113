/*
 * Carries one message-viewed push: activity, conversation and message identifiers, two timestamps,
 * a list of user ids and a viewer count. The constructor stores them once, and the getters return
 * them unchanged.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.time.Instant;
import java.util.ArrayList;

public final class BroadcastMessageViewedPushPayload {
    final String mActivityId;
    final String mConversationId;
    final Instant mConversationTimestamp;
    final String mMessageId;
    final Instant mTimestamp;
    /**
     * Holds the list object passed in, not a copy, so edits made through getUserIds reach this
     * payload.
     */
    final ArrayList<String> mUserIds;
    /**
     * This is a primitive int, so it can never be null. It is stored independently of mUserIds, so
     * nothing here makes it equal to mUserIds.size(); a count of 12 with a list of 3 ids is kept
     * as given.
     */
    final int mViewerCount;

    /**
     * The object arguments are marked non-null, but the marks are not enforced at run time.
     */
    public BroadcastMessageViewedPushPayload(@NonNull String activityId,
                                             @NonNull String conversationId,
                                             @NonNull Instant conversationTimestamp,
                                             @NonNull String messageId,
                                             @NonNull Instant timestamp,
                                             @NonNull ArrayList<String> userIds,
                                             int viewerCount) {
        mActivityId = activityId;
        mConversationId = conversationId;
        mConversationTimestamp = conversationTimestamp;
        mMessageId = messageId;
        mTimestamp = timestamp;
        mUserIds = userIds;
        mViewerCount = viewerCount;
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
    public String getMessageId() {
        return mMessageId;
    }

    @NonNull
    public Instant getTimestamp() {
        return mTimestamp;
    }

    @NonNull
    public ArrayList<String> getUserIds() {
        return mUserIds;
    }

    public int getViewerCount() {
        return mViewerCount;
    }

    @Override
    public String toString() {
        return "BroadcastMessageViewedPushPayload{" +
                "mActivityId=" + mActivityId +
                ",mConversationId=" + mConversationId +
                ",mConversationTimestamp=" + mConversationTimestamp +
                ",mMessageId=" + mMessageId +
                ",mTimestamp=" + mTimestamp +
                ",mUserIds=" + mUserIds +
                ",mViewerCount=" + mViewerCount +
                "}";
    }
}
