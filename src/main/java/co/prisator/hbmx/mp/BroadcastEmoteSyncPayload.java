/*
 * Holds one emote: a user id, a symbol, optional text and video, a Duration position and a
 * modification Instant. Values are set once in the constructor and read back through getters.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Duration;
import java.time.Instant;

public final class BroadcastEmoteSyncPayload {
    final String mUserId;
    final String mSymbol;
    final String mText;
    final BroadcastVideoSyncPayload mVideo;
    /**
     * This is a Duration, not an Instant, so it is an offset rather than a wall-clock time;
     * toString renders 1500 ms as PT1.5S.
     */
    final Duration mPlayheadAt;
    final Instant mModifiedAt;

    /**
     * text and video may be null. The other four are only annotated non-null, not checked, so a
     * null still gets stored.
     */
    public BroadcastEmoteSyncPayload(@NonNull String userId,
                                     @NonNull String symbol,
                                     @Nullable String text,
                                     @Nullable BroadcastVideoSyncPayload video,
                                     @NonNull Duration playheadAt,
                                     @NonNull Instant modifiedAt) {
        mUserId = userId;
        mSymbol = symbol;
        mText = text;
        mVideo = video;
        mPlayheadAt = playheadAt;
        mModifiedAt = modifiedAt;
    }

    @NonNull
    public String getUserId() {
        return mUserId;
    }

    @NonNull
    public String getSymbol() {
        return mSymbol;
    }

    @Nullable
    public String getText() {
        return mText;
    }

    @Nullable
    public BroadcastVideoSyncPayload getVideo() {
        return mVideo;
    }

    @NonNull
    public Duration getPlayheadAt() {
        return mPlayheadAt;
    }

    @NonNull
    public Instant getModifiedAt() {
        return mModifiedAt;
    }

    @Override
    public String toString() {
        return "BroadcastEmoteSyncPayload{" +
                "mUserId=" + mUserId +
                ",mSymbol=" + mSymbol +
                ",mText=" + mText +
                ",mVideo=" + mVideo +
                ",mPlayheadAt=" + mPlayheadAt +
                ",mModifiedAt=" + mModifiedAt +
                "}";
    }
}
