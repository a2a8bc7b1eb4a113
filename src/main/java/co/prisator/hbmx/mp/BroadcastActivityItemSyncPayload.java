/*
 * Immutable record of one broadcast activity item: a required activity ID and timestamp, a viewer
 * count, and optional emojis, join, leave and view flags, a message ID, user IDs and a nested
 * video response. Nullable fields keep absent data distinct from false or empty.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Instant;
import java.util.ArrayList;

public final class BroadcastActivityItemSyncPayload {
    final String mActivityId;
    final String mEmojis;
    /**
     * A boxed Boolean, like mLeave and mView, so it has three states: true, false, or null when
     * absent. Unboxing a null one, as in if (getJoin()), throws NullPointerException.
     */
    final Boolean mJoin;
    final Boolean mLeave;
    final String mMessageId;
    final Instant mTimestamp;
    final String mUserId;
    /**
     * A single user ID and a list of user IDs can both be set; nothing here makes them exclusive
     * or keeps them consistent.
     */
    final ArrayList<String> mUserIds;
    final BroadcastActivityItemVideoResponseSyncPayload mVideoResponse;
    final Boolean mView;
    /**
     * A primitive int, so unlike the optional fields it cannot be null and an absent count can
     * only appear as a number such as 0.
     */
    final int mViewerCount;

    public BroadcastActivityItemSyncPayload(@NonNull String activityId,
                                            @Nullable String emojis,
                                            @Nullable Boolean join,
                                            @Nullable Boolean leave,
                                            @Nullable String messageId,
                                            @NonNull Instant timestamp,
                                            @Nullable String userId,
                                            @Nullable ArrayList<String> userIds,
                                            @Nullable BroadcastActivityItemVideoResponseSyncPayload videoResponse,
                                            @Nullable Boolean view,
                                            int viewerCount) {
        this.mActivityId = activityId;
        this.mEmojis = emojis;
        this.mJoin = join;
        this.mLeave = leave;
        this.mMessageId = messageId;
        this.mTimestamp = timestamp;
        this.mUserId = userId;
        this.mUserIds = userIds;
        this.mVideoResponse = videoResponse;
        this.mView = view;
        this.mViewerCount = viewerCount;
    }

    @NonNull
    public String getActivityId() {
        return mActivityId;
    }

    @Nullable
    public String getEmojis() {
        return mEmojis;
    }

    @Nullable
    public Boolean getJoin() {
        return mJoin;
    }

    @Nullable
    public Boolean getLeave() {
        return mLeave;
    }

    @Nullable
    public String getMessageId() {
        return mMessageId;
    }

    @NonNull
    public Instant getTimestamp() {
        return mTimestamp;
    }

    @Nullable
    public String getUserId() {
        return mUserId;
    }

    @Nullable
    public ArrayList<String> getUserIds() {
        // Returns the stored list rather than a copy, so a caller's edits change this payload.
        return mUserIds;
    }

    @Nullable
    public BroadcastActivityItemVideoResponseSyncPayload getVideoResponse() {
        return mVideoResponse;
    }

    @Nullable
    public Boolean getView() {
        return mView;
    }

    public int getViewerCount() {
        return mViewerCount;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, and the nested video response prints through its own
        // toString.
        return "BroadcastActivityItemSyncPayload{" +
                "mActivityId=" + mActivityId +
                ",mEmojis=" + mEmojis +
                ",mJoin=" + mJoin +
                ",mLeave=" + mLeave +
                ",mMessageId=" + mMessageId +
                ",mTimestamp=" + mTimestamp +
                ",mUserId=" + mUserId +
                ",mUserIds=" + mUserIds +
                ",mVideoResponse=" + mVideoResponse +
                ",mView=" + mView +
                ",mViewerCount=" + mViewerCount +
                "}";
    }
}
