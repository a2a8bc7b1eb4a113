/*
 * Result of a read-token refresh, made of a status, a token and a URL. All three may be null, so a
 * caller checks each getter before use.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

public final class ReadTokenRefreshResponse {
    final Status mStatus;
    final String mReadToken;
    final String mUrl;

    /**
     * Stores the arguments as given, with no null check.
     */
    public ReadTokenRefreshResponse(@Nullable Status status, @Nullable String readToken, @Nullable String url) {
        mStatus = status;
        mReadToken = readToken;
        mUrl = url;
    }

    @Nullable
    public Status getStatus() {
        return mStatus;
    }

    @Nullable
    public String getReadToken() {
        return mReadToken;
    }

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        return "ReadTokenRefreshResponse{" +
                "mStatus=" + mStatus +
                "," + "mReadToken=" + mReadToken +
                "," + "mUrl=" + mUrl +
                "}";
    }
}
