/*
 * Immutable value holding the request, body, category, optional file path and microservice type of
 * a retryable call. RetryableApiCallIntf returns it from getAttributes and takes it in commit.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RetryableApiCallAttributes {
    /*package*/ final String mRequest;

    /*package*/ final String mBody;

    /*package*/ final String mCategory;

    /*package*/ final String mFilePath;

    /*package*/ final MicroserviceType mMicroserviceType;

    public RetryableApiCallAttributes(@NonNull String request,
                                      @NonNull String body,
                                      @NonNull String category,
                                      @Nullable String filePath,
                                      @NonNull MicroserviceType microserviceType) {
        this.mRequest = request;
        this.mBody = body;
        this.mCategory = category;
        this.mFilePath = filePath;
        this.mMicroserviceType = microserviceType;
    }

    @NonNull
    public String getRequest() {
        return mRequest;
    }

    @NonNull
    public String getBody() {
        return mBody;
    }

    @NonNull
    public String getCategory() {
        return mCategory;
    }

    @Nullable
    public String getFilePath() {
        return mFilePath;
    }

    @NonNull
    public MicroserviceType getMicroserviceType() {
        return mMicroserviceType;
    }

    /**
     * Prints every field, body and filePath included. A null filePath appears as the text null.
     */
    @Override
    public String toString() {
        return "RetryableApiCallAttributes{" +
                "mRequest=" + mRequest +
                "," + "mBody=" + mBody +
                "," + "mCategory=" + mCategory +
                "," + "mFilePath=" + mFilePath +
                "," + "mMicroserviceType=" + mMicroserviceType +
                "}";
    }
}
