/*
 * Snapshots one video's stored state as an immutable value: its own xid, the message and
 * conversation it belongs to, upload and download progress, playback readiness, sizes, cache and
 * prebuffer state, and fetch locations. VideoIntf.getAttributes returns one of these, and
 * VideoIntf.commit takes a new one together with the set of VideoFields that names which values
 * changed. Only the xid is marked non-null.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VideoAttributes {
    
    /*package*/final String mXid;

    
    /*package*/final String mMessageXid;

    
    /*package*/final String mConversationXid;

    
    /*package*/final Long mRecordCompleteTime;

    
    /*package*/final boolean mUploadComplete;

    
    /*package*/final boolean mDownloadComplete;

    
    /*package*/final boolean mPreppedForPlayback;

    
    /*package*/final String mReadToken;

    
    /*package*/final float mDownloadedDuration;

    
    /*package*/final float mDuration;

    
    /*package*/final int mLocalFileSize;

    
    /*package*/final boolean mPurgedFromCache;

    
    /*package*/final VideoPrebufferStatus mPrebufferStatus;

    
    /*package*/final String mDownloadHost;

    
    /*package*/final int mPrebufferOutOfProcessFileSize;

    
    /*package*/final String mDirectUrl;

    
    /*package*/final boolean mInArchive;

    /**
     * Seventeen positional arguments with runs of booleans, floats and ints of the same type, so a
     * swapped pair compiles silently; nothing is validated, so negative sizes or a
     * downloadedDuration above duration are stored as given.
     */
    public VideoAttributes(
            @NonNull String xid,
            @Nullable String messageXid,
            @Nullable String conversationXid,
            @Nullable Long recordCompleteTime,
            boolean uploadComplete,
            boolean downloadComplete,
            boolean preppedForPlayback,
            @Nullable String readToken,
            float downloadedDuration,
            float duration,
            int localFileSize,
            boolean purgedFromCache,
            @Nullable VideoPrebufferStatus prebufferStatus,
            @Nullable String downloadHost,
            int prebufferOutOfProcessFileSize,
            @Nullable String directUrl,
            boolean inArchive) {
        this.mXid = xid;
        this.mMessageXid = messageXid;
        this.mConversationXid = conversationXid;
        // Boxed Long, so null is a separate state from 0, unlike the primitive fields, which
        // always hold a number.
        this.mRecordCompleteTime = recordCompleteTime;
        this.mUploadComplete = uploadComplete;
        this.mDownloadComplete = downloadComplete;
        this.mPreppedForPlayback = preppedForPlayback;
        this.mReadToken = readToken;
        this.mDownloadedDuration = downloadedDuration;
        this.mDuration = duration;
        this.mLocalFileSize = localFileSize;
        this.mPurgedFromCache = purgedFromCache;
        this.mPrebufferStatus = prebufferStatus;
        this.mDownloadHost = downloadHost;
        this.mPrebufferOutOfProcessFileSize = prebufferOutOfProcessFileSize;
        this.mDirectUrl = directUrl;
        this.mInArchive = inArchive;
    }

    @NonNull
    public String getXid() {
        return mXid;
    }

    @Nullable
    public String getMessageXid() {
        return mMessageXid;
    }

    @Nullable
    public String getConversationXid() {
        return mConversationXid;
    }

    /**
     * Unboxing a null result into a plain long throws NullPointerException.
     */
    @Nullable
    public Long getRecordCompleteTime() {
        return mRecordCompleteTime;
    }

    public boolean getUploadComplete() {
        return mUploadComplete;
    }

    public boolean getDownloadComplete() {
        return mDownloadComplete;
    }

    public boolean getPreppedForPlayback() {
        return mPreppedForPlayback;
    }

    @Nullable
    public String getReadToken() {
        return mReadToken;
    }

    public float getDownloadedDuration() {
        return mDownloadedDuration;
    }

    public float getDuration() {
        return mDuration;
    }

    /**
     * An int, so the stored size tops out at 2147483647 in whatever unit the caller uses.
     */
    public int getLocalFileSize() {
        return mLocalFileSize;
    }

    public boolean getPurgedFromCache() {
        return mPurgedFromCache;
    }

    /**
     * Nullable enum; a switch on a null value throws NullPointerException, so check it before
     * switching.
     */
    @Nullable
    public VideoPrebufferStatus getPrebufferStatus() {
        return mPrebufferStatus;
    }

    @Nullable
    public String getDownloadHost() {
        return mDownloadHost;
    }

    /**
     * Same int range limit as getLocalFileSize.
     */
    public int getPrebufferOutOfProcessFileSize() {
        return mPrebufferOutOfProcessFileSize;
    }

    @Nullable
    public String getDirectUrl() {
        return mDirectUrl;
    }

    /**
     * Like xid, the two parent xids and directUrl, this value has no VideoFields constant, so a
     * change to it can't be named in the changedFields set that commit receives.
     */
    public boolean getInArchive() {
        return mInArchive;
    }

    /**
     * Floats print through Float.toString, so a duration of 10 shows as 10.0, and a null
     * prebufferStatus or recordCompleteTime shows as null.
     */
    @Override
    public String toString() {
        return "VideoAttributes{"
                + "mXid=" + mXid
                + ",mMessageXid=" + mMessageXid
                + ",mConversationXid=" + mConversationXid
                + ",mRecordCompleteTime=" + mRecordCompleteTime
                + ",mUploadComplete=" + mUploadComplete
                + ",mDownloadComplete=" + mDownloadComplete
                + ",mPreppedForPlayback=" + mPreppedForPlayback
                + ",mReadToken=" + mReadToken
                + ",mDownloadedDuration=" + mDownloadedDuration
                + ",mDuration=" + mDuration
                + ",mLocalFileSize=" + mLocalFileSize
                + ",mPurgedFromCache=" + mPurgedFromCache
                + ",mPrebufferStatus=" + mPrebufferStatus
                + ",mDownloadHost=" + mDownloadHost
                + ",mPrebufferOutOfProcessFileSize=" + mPrebufferOutOfProcessFileSize
                + ",mDirectUrl=" + mDirectUrl
                + ",mInArchive=" + mInArchive
                + "}";
    }

}
