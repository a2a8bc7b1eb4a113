/*
 * Carries a push notification that a new video response was posted to a broadcast: ids for the
 * activity, conversation, message, response, video and user, a read token and two timestamps.
 * Unlike the acknowledgement push, every field is annotated non-null, so the file imports only
 * NonNull. The constructor stores each value once into a final field.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.time.Instant;

public final class BroadcastVideoResponsePushPayload {
    final String mActivityId;

    final String mConversationId;

    final Instant mConversationTimestamp;

    final String mMessageId;

    final String mResponseId;

    final Instant mTimestamp;

    final String mVideoId;

    /**
     * The read token is kept with mVideoId, matching BroadcastVideoSyncPayload, which also pairs a
     * required video id with a required read token.
     */
    final String mReadToken;

    final String mUserId;

    /**
     * Seven of the nine parameters are Strings, so the compiler cannot catch two of them being
     * swapped. The annotations are not checked at run time, so a null still gets stored.
     */
    public BroadcastVideoResponsePushPayload(
            @NonNull String mActivityId,
            @NonNull String mConversationId,
            @NonNull Instant mConversationTimestamp,
            @NonNull String mMessageId,
            @NonNull String mResponseId,
            @NonNull Instant mTimestamp,
            @NonNull String mVideoId,
            @NonNull String mReadToken,
            @NonNull String mUserId
    ) {
        this.mActivityId = mActivityId;
        this.mConversationId = mConversationId;
        this.mConversationTimestamp = mConversationTimestamp;
        this.mMessageId = mMessageId;
        this.mResponseId = mResponseId;
        this.mTimestamp = mTimestamp;
        this.mVideoId = mVideoId;
        this.mReadToken = mReadToken;
        this.mUserId = mUserId;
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
    public String getResponseId() {
        return mResponseId;
    }

    @NonNull
    public Instant getTimestamp() {
        return mTimestamp;
    }

    @NonNull
    public String getVideoId() {
        return mVideoId;
    }

    @NonNull
    public String getReadToken() {
        return mReadToken;
    }

    @NonNull
    public String getUserId() {
        return mUserId;
    }

    @Override
    public String toString() {
        // Prints all nine fields as name=value in declaration order, including the read token.
        return "BroadcastVideoResponsePushPayload{" +
                "mActivityId=" + mActivityId + "," +
                "mConversationId=" + mConversationId + "," +
                "mConversationTimestamp=" + mConversationTimestamp + "," +
                "mMessageId=" + mMessageId + "," +
                "mResponseId=" + mResponseId + "," +
                "mTimestamp=" + mTimestamp + "," +
                "mVideoId=" + mVideoId + "," +
                "mReadToken=" + mReadToken + "," +
                "mUserId=" + mUserId +
        "}";
    }
}
