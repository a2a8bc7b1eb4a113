/*
 * Holds one HTTP result as final references: a status code, a header map, an optional body buffer
 * with its size, and an optional error status. The constructor stores each argument as given and
 * each getter returns the stored reference, so the header map is the same object the caller passed
 * in, and changes to it show through getHeaders().
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

/**
 * HttpResponse contains the data returned from an HTTP request.
 */
@SuppressWarnings("ALL")
public final class HttpResponse {
    final int mHttpCode;
    final @NonNull HashMap<String, String>  mHeaders;
    final @Nullable RawBufferIntf  mBody;
    final int mBodySize;
    final @Nullable Status  mError;


    public HttpResponse(
            int httpCodeArg,
            @NonNull HashMap<String, String> headersArg,
            @Nullable RawBufferIntf bodyArg,
            int bodySizeArg,
            @Nullable Status errorArg) {
        mHttpCode = httpCodeArg;
        mHeaders = headersArg;
        mBody = bodyArg;
        // Set independently of mBody; the constructor does not check that the size matches the
        // buffer, or that it is zero when mBody is null.
        mBodySize = bodySizeArg;
        mError = errorArg;
    }


    public int getHttpCode() {
        return mHttpCode;
    }

    public @NonNull HashMap<String, String> getHeaders() {
        return mHeaders;
    }

    public @Nullable RawBufferIntf getBody() {
        return mBody;
    }

    public int getBodySize() {
        return mBodySize;
    }

    public @Nullable Status getError() {
        return mError;
    }

    @Override
    public String toString() {
        return "HttpResponse{" +
                "mHttpCode=" + mHttpCode +
                "," + "mHeaders=" + mHeaders +
                "," + "mBody=" + mBody +
                "," + "mBodySize=" + mBodySize +
                "," + "mError=" + mError +
        "}";
    }

}
