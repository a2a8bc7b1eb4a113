package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * create may return null, so each insert must be checked. Both queries return non-null lists. The
 * request query also filters by microservice type. userData here is a single nullable String.
 */
public interface RetryableApiCallTableIntf {

    /**
     *  Create an object in storage.
     *
     *  @param microserviceType Target microservice
     * @return New object or null
     */
    @Nullable
    RetryableApiCallIntf create(@NonNull String request,
                                @NonNull String requestId,
                                @NonNull String requestData,
                                @Nullable String userData,
                                @NonNull MicroserviceType microserviceType);

    /**
     *  @param request request string
     *  @return Matching objects or empty (not null)
     */
    @NonNull
    ArrayList<RetryableApiCallIntf> queryAllForRequest(@NonNull String request,
                                                       @NonNull MicroserviceType microserviceType);

    /**
     *  @param timeStamp Time used for filter.
     */
    @NonNull
    ArrayList<RetryableApiCallIntf> queryAllByMinRetryTime(long timeStamp);

}  /* RetryableApiCallTableIntf */
