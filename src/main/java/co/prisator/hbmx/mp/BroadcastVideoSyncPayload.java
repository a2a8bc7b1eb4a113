/*
 * Describes a video attached to broadcast sync data: a required video id and read token, plus an
 * optional transcript and two optional flags, all fixed at construction.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BroadcastVideoSyncPayload {
    final String mVideoId;

    final String mReadToken;

    final String mTextTranscript;

    /**
     * Both Boolean flags are tri-state, with null meaning the value was not supplied rather than
     * false.
     */
    final Boolean mTranscriptIncomplete;

    final Boolean mServerUploadComplete;

    /**
     * mVideoId and mReadToken are adjacent required Strings, and mTextTranscript follows as
     * another String, so an argument swap compiles and is not caught.
     */
    public BroadcastVideoSyncPayload(
            @NonNull String mVideoId,
            @NonNull String mReadToken,
            @Nullable String mTextTranscript,
            @Nullable Boolean mTranscriptIncomplete,
            @Nullable Boolean mServerUploadComplete
    ) {
        this.mVideoId = mVideoId;
        this.mReadToken = mReadToken;
        this.mTextTranscript = mTextTranscript;
        this.mTranscriptIncomplete = mTranscriptIncomplete;
        this.mServerUploadComplete = mServerUploadComplete;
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
    public String getTextTranscript() {
        return mTextTranscript;
    }

    @Nullable
    public Boolean getTranscriptIncomplete() {
        return mTranscriptIncomplete;
    }

    @Nullable
    public Boolean getServerUploadComplete() {
        return mServerUploadComplete;
    }

    @Override
    public String toString() {
        // A null transcript prints as mTextTranscript=null.
        return "BroadcastVideoSyncPayload{" +
                "mVideoId=" + mVideoId + "," +
                "mReadToken=" + mReadToken + "," +
                "mTextTranscript=" + mTextTranscript + "," +
                "mTranscriptIncomplete=" + mTranscriptIncomplete + "," +
                "mServerUploadComplete=" + mServerUploadComplete +
        "}";
    }
}
