/*
 * Bundles the result of an API call into one value: an optional Status, the HTTP status code, an
 * optional API error code and message, and an optional raw body buffer.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

import co.prisator.hbmx.RawBufferIntf;
import co.prisator.hbmx.Status;

public final class GenericApiResponse
{
    final Status mStatus;

    /**
     * A primitive int, so it always has a value even when status or body are null.
     */
    final int mHttpStatus;

    final String mApiErrorCode;

    final String mApiErrorMessage;

    /**
     * Nullable; toString prints it through the buffer's own toString.
     */
    final RawBufferIntf mBody;

    /**
     * No field is validated, and every reference argument may be null.
     */
    public GenericApiResponse(
            @Nullable Status status,
            int httpStatus,
            @Nullable String apiErrorCode,
            @Nullable String apiErrorMessage,
            @Nullable RawBufferIntf body)
    {
        this.mStatus = status;
        this.mHttpStatus = httpStatus;
        this.mApiErrorCode = apiErrorCode;
        this.mApiErrorMessage = apiErrorMessage;
        this.mBody = body;
    }

    public @Nullable Status getStatus() {
        return mStatus;
    }

    public int getHttpStatus() {
        return mHttpStatus;
    }

    public @Nullable String getApiErrorCode() {
        return mApiErrorCode;
    }

    public @Nullable String getApiErrorMessage() {
        return mApiErrorMessage;
    }

    public @Nullable RawBufferIntf getBody() {
        return mBody;
    }

    @Override
    public String toString() {
        return "GenericApiResponse{" + "mStatus=" + mStatus + "," + "mHttpStatus=" + mHttpStatus + "," + "mApiErrorCode=" + mApiErrorCode + "," + "mApiErrorMessage=" + mApiErrorMessage + "," + "mBody=" + mBody + "}";
    }
}
