/*
 * Describes one video response inside broadcast sync data as an immutable record, together with a
 * map of its acknowledgements. Only mCreatedAt and mVideoResponseId are required; the user, video
 * and read token may all be absent, unlike in BroadcastVideoResponsePushPayload, where they are
 * required. The constructor stores each value once in a final field, and the getters return the
 * same references.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Instant;
import java.util.HashMap;

public final class BroadcastVideoResponseSyncPayload {
    /**
     * Map values are BroadcastVideoResponseAckSyncPayload records. The map is stored by reference,
     * so the caller that built it can still change its entries.
     */
    final HashMap<String, BroadcastVideoResponseAckSyncPayload> mAck;

    final Instant mCreatedAt;

    final Boolean mDeleted;

    final String mReadToken;

    final String mUserId;

    final String mVideoId;

    final String mVideoResponseId;

    /**
     * The three Boolean flags are tri-state: null when absent, otherwise true or false.
     */
    final Boolean mUnwatched;

    final String mTextTranscript;

    /**
     * Nothing ties this flag to mTextTranscript, so it may be set while the transcript is null.
     */
    final Boolean mTranscriptIncomplete;

    public BroadcastVideoResponseSyncPayload(
            @Nullable HashMap<String, BroadcastVideoResponseAckSyncPayload> mAck,
            @NonNull Instant mCreatedAt,
            @Nullable Boolean mDeleted,
            @Nullable String mReadToken,
            @Nullable String mUserId,
            @Nullable String mVideoId,
            @NonNull String mVideoResponseId,
            @Nullable Boolean mUnwatched,
            @Nullable String mTextTranscript,
            @Nullable Boolean mTranscriptIncomplete
    ) {
        this.mAck = mAck;
        this.mCreatedAt = mCreatedAt;
        this.mDeleted = mDeleted;
        this.mReadToken = mReadToken;
        this.mUserId = mUserId;
        this.mVideoId = mVideoId;
        this.mVideoResponseId = mVideoResponseId;
        this.mUnwatched = mUnwatched;
        this.mTextTranscript = mTextTranscript;
        this.mTranscriptIncomplete = mTranscriptIncomplete;
    }

    @Nullable
    public HashMap<String, BroadcastVideoResponseAckSyncPayload> getAck() {
        return mAck;
    }

    @NonNull
    public Instant getCreatedAt() {
        return mCreatedAt;
    }

    @Nullable
    public Boolean getDeleted() {
        return mDeleted;
    }

    @Nullable
    public String getReadToken() {
        return mReadToken;
    }

    @Nullable
    public String getUserId() {
        return mUserId;
    }

    @Nullable
    public String getVideoId() {
        return mVideoId;
    }

    @NonNull
    public String getVideoResponseId() {
        return mVideoResponseId;
    }

    @Nullable
    public Boolean getUnwatched() {
        return mUnwatched;
    }

    @Nullable
    public String getTextTranscript() {
        return mTextTranscript;
    }

    @Nullable
    public Boolean getTranscriptIncomplete() {
        return mTranscriptIncomplete;
    }

    @Override
    public String toString() {
        // mAck prints through HashMap.toString, which in turn prints each acknowledgement's own
        // toString. Entry order follows the map and is not defined.
        return "BroadcastVideoResponseSyncPayload{" +
                "mAck=" + mAck + "," +
                "mCreatedAt=" + mCreatedAt + "," +
                "mDeleted=" + mDeleted + "," +
                "mReadToken=" + mReadToken + "," +
                "mUserId=" + mUserId + "," +
                "mVideoId=" + mVideoId + "," +
                "mVideoResponseId=" + mVideoResponseId + "," +
                "mUnwatched=" + mUnwatched + "," +
                "mTextTranscript=" + mTextTranscript + "," +
                "mTranscriptIncomplete=" + mTranscriptIncomplete +
        "}";
    }
}
