/*
 * Holds one archived message as an immutable record: the constructor stores its thirteen arguments
 * in final fields, each getter returns one field unchanged, and toString prints every field in
 * declaration order. Nothing is computed or validated. The null rules come only from the @NonNull
 * and @Nullable annotations, which the constructor does not check at runtime.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fields are package-private as well as final, so code in this package can read them directly.
 * With no equals or hashCode override, two instances are equal only when they are the same object.
 */
public final class ArchiveMessage {
    @NonNull
    final String mMessageID;
    @NonNull
    final String mVideoID;
    @Nullable
    final String mReadToken;
    @Nullable
    final String mNoteText;
    final int mNoteBackground;
    @NonNull
    final UserRecord mCreator;
    final long mCreatedAt;
    @NonNull
    final String mVideoUrl;
    @NonNull
    final String mThumbUrl;
    @Nullable
    final String mImageUrl;
    final boolean mDeleted;
    /**
     * Boxed so that null can stand for an absent archive mark, unlike the primitive createdAt and
     * noteBackground, which always carry a value.
     */
    @Nullable
    final Long mArchiveMark;
    @Nullable
    final MessageContentOverrideType mContentOverrideType;

    public ArchiveMessage(@NonNull String mMessageID,
                          @NonNull String mVideoID,
                          @Nullable String mReadToken,
                          @Nullable String mNoteText,
                          int mNoteBackground,
                          @NonNull UserRecord mCreator,
                          long mCreatedAt,
                          @NonNull String mVideoUrl,
                          @NonNull String mThumbUrl,
                          @Nullable String mImageUrl,
                          boolean mDeleted,
                          @Nullable Long mArchiveMark,
                          @Nullable MessageContentOverrideType mContentOverrideType) {
        // Arguments are stored as given; a null passed for a @NonNull parameter is kept rather
        // than rejected and only shows up when a caller uses the value.
        this.mMessageID = mMessageID;
        this.mVideoID = mVideoID;
        this.mReadToken = mReadToken;
        this.mNoteText = mNoteText;
        this.mNoteBackground = mNoteBackground;
        this.mCreator = mCreator;
        this.mCreatedAt = mCreatedAt;
        this.mVideoUrl = mVideoUrl;
        this.mThumbUrl = mThumbUrl;
        this.mImageUrl = mImageUrl;
        this.mDeleted = mDeleted;
        this.mArchiveMark = mArchiveMark;
        this.mContentOverrideType = mContentOverrideType;
    }

    @NonNull
    public String getMessageID() {
        return this.mMessageID;
    }

    @NonNull
    public String getVideoID() {
        return this.mVideoID;
    }

    @Nullable
    public String getReadToken() {
        return this.mReadToken;
    }

    @Nullable
    public String getNoteText() {
        return this.mNoteText;
    }

    public int getNoteBackground() {
        return this.mNoteBackground;
    }

    @NonNull
    public UserRecord getCreator() {
        return this.mCreator;
    }

    public long getCreatedAt() {
        return this.mCreatedAt;
    }

    @NonNull
    public String getVideoUrl() {
        return this.mVideoUrl;
    }

    @NonNull
    public String getThumbUrl() {
        return this.mThumbUrl;
    }

    @Nullable
    public String getImageUrl() {
        return this.mImageUrl;
    }

    public boolean getDeleted() {
        return this.mDeleted;
    }

    @Nullable
    public Long getArchiveMark() {
        return this.mArchiveMark;
    }

    @Nullable
    public MessageContentOverrideType getContentOverrideType() {
        return this.mContentOverrideType;
    }

    /**
     * Nullable fields print as the text null, and mCreator is rendered through its own toString.
     */
    public String toString() {
        return "ArchiveMessage{mMessageID=" + this.mMessageID + ",mVideoID=" + this.mVideoID + ",mReadToken=" + this.mReadToken + ",mNoteText=" + this.mNoteText + ",mNoteBackground=" + this.mNoteBackground + ",mCreator=" + this.mCreator + ",mCreatedAt=" + this.mCreatedAt + ",mVideoUrl=" + this.mVideoUrl + ",mThumbUrl=" + this.mThumbUrl + ",mImageUrl=" + this.mImageUrl + ",mDeleted=" + this.mDeleted + ",mArchiveMark=" + this.mArchiveMark + ",mContentOverrideType=" + this.mContentOverrideType + "}";
    }
}
