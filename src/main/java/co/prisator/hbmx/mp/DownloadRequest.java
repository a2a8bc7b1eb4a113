/*
 * Value object describing one video request, fixed at construction: a required video ID, an
 * optional read token, message ID and URL, and a static-content flag.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DownloadRequest
{
    final String mVideoID;

    final String mReadToken;

    final String mMessageID;

    final String mUrl;

    final boolean mStaticContent;

    /**
     * Only videoID is declared non-null; the three strings after it may be null, and nothing is
     * validated here.
     */
    public DownloadRequest(
            @NonNull String videoID,
            @Nullable String readToken,
            @Nullable String messageID,
            @Nullable String url,
            boolean staticContent)
    {
        this.mVideoID = videoID;
        this.mReadToken = readToken;
        this.mMessageID = messageID;
        this.mUrl = url;
        this.mStaticContent = staticContent;
    }

    public @NonNull String getVideoID() {
        return mVideoID;
    }

    public @Nullable String getReadToken() {
        return mReadToken;
    }

    public @Nullable String getMessageID() {
        return mMessageID;
    }

    public @Nullable String getUrl() {
        return mUrl;
    }

    public boolean getStaticContent() {
        return mStaticContent;
    }

    @Override
    public String toString() {
        // Prints every field, and a null field appears as the text null.
        return "DownloadRequest{" + "mVideoID=" + mVideoID + "," + "mReadToken=" + mReadToken + "," + "mMessageID=" + mMessageID + "," + "mUrl=" + mUrl + "," + "mStaticContent=" + mStaticContent + "}";
    }
}
