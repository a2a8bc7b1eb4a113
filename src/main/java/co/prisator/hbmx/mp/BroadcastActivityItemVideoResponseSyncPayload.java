/*
 * Immutable record of a video response inside a broadcast activity item: a required video ID and
 * read token, optional deleted and unwatched flags, and an optional map of acknowledgements keyed
 * by string.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public final class BroadcastActivityItemVideoResponseSyncPayload {
    final String mVideoId;
    final String mReadToken;
    /**
     * A boxed Boolean, as is mUnwatched: null means absent, and auto-unboxing a null value throws
     * NullPointerException.
     */
    final Boolean mDeleted;
    /**
     * Maps string keys to BroadcastVideoResponseAckSyncPayload values; the whole map may be null,
     * which is distinct from an empty map.
     */
    final HashMap<String, BroadcastVideoResponseAckSyncPayload> mAck;
    final Boolean mUnwatched;

    public BroadcastActivityItemVideoResponseSyncPayload(@NonNull String videoId,
                                                         @NonNull String readToken,
                                                         @Nullable Boolean deleted,
                                                         @Nullable HashMap<String, BroadcastVideoResponseAckSyncPayload> ack,
                                                         @Nullable Boolean unwatched) {
        this.mVideoId = videoId;
        this.mReadToken = readToken;
        this.mDeleted = deleted;
        this.mAck = ack;
        this.mUnwatched = unwatched;
    }

    @NonNull
    public String getVideoId() {
        return mVideoId;
    }

    @NonNull
    public String getReadToken() {
        return mReadToken;
    }

    @Nullable
    public Boolean getDeleted() {
        return mDeleted;
    }

    @Nullable
    public HashMap<String, BroadcastVideoResponseAckSyncPayload> getAck() {
        // Returns the stored map itself, so callers share it with this object.
        return mAck;
    }

    @Nullable
    public Boolean getUnwatched() {
        return mUnwatched;
    }

    @Override
    public String toString() {
        return "BroadcastActivityItemVideoResponseSyncPayload{" +
                "mVideoId=" + mVideoId +
                ",mReadToken=" + mReadToken +
                ",mDeleted=" + mDeleted +
                ",mAck=" + mAck +
                ",mUnwatched=" + mUnwatched +
                "}";
    }
}
