/*
 * Immutable value holding the outcome of staging a prebuffered video, as returned by
 * PrebufferStagingCallbackIntf.stagePrebufferedVideo. It holds a content length, three completion
 * flags, and a record bitrate and duration. Every field is a final primitive, package-visible and
 * also exposed through a getter.
 */
package co.prisator.hbmx.mp;

public final class PrebufferStagingResult {
    /*package*/ final long mContentLength;

    /*package*/ final boolean mDownloadComplete;

    /*package*/ final boolean mRecordComplete;

    /*package*/ final boolean mUploadComplete;

    /*package*/ final long mRecordBitrate;

    /*package*/ final long mRecordDuration;

    /**
     * Stores each argument as given, with no range checks, so negative lengths, bitrates or
     * durations are kept.
     */
    public PrebufferStagingResult(long contentLength,
                                  boolean downloadComplete,
                                  boolean recordComplete,
                                  boolean uploadComplete,
                                  long recordBitrate,
                                  long recordDuration) {
        this.mContentLength = contentLength;
        this.mDownloadComplete = downloadComplete;
        this.mRecordComplete = recordComplete;
        this.mUploadComplete = uploadComplete;
        this.mRecordBitrate = recordBitrate;
        this.mRecordDuration = recordDuration;
    }

    public long getContentLength() {
        return mContentLength;
    }

    public boolean getDownloadComplete() {
        return mDownloadComplete;
    }

    public boolean getRecordComplete() {
        return mRecordComplete;
    }

    public boolean getUploadComplete() {
        return mUploadComplete;
    }

    public long getRecordBitrate() {
        return mRecordBitrate;
    }

    public long getRecordDuration() {
        return mRecordDuration;
    }

    @Override
    public String toString() {
        // For example, (100, true, false, false, 0, 0) prints
        // PrebufferStagingResult{mContentLength=100,mDownloadComplete=true,mRecordComplete=false,mUploadComplete=false,mRecordBitrate=0,mRecordDuration=0}.
        return "PrebufferStagingResult{" +
                "mContentLength=" + mContentLength + "," +
                "mDownloadComplete=" + mDownloadComplete + "," +
                "mRecordComplete=" + mRecordComplete + "," +
                "mUploadComplete=" + mUploadComplete + "," +
                "mRecordBitrate=" + mRecordBitrate + "," +
                "mRecordDuration=" + mRecordDuration +
        "}";
    }
}
