package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;

public interface RetryableApiCallIntf {

    /**
     *  Set attributes.
     *
     *  @param attributes Values to store
     *  @param fieldsToCommit Values to include in commit
     */
    void commit(@NonNull RetryableApiCallAttributes attributes,
                @NonNull HashSet<RetryableApiCallFields> fieldsToCommit);

    /**
     * @return Current values
     */
    @NonNull
    RetryableApiCallAttributes getAttributes();

    /**
     * May return null, so callers must check it before reading any backoff timing.
     */
    @Nullable
    BackoffTimingIntf getBackoffTimingIntf();

    void deleteObject();

}  /* RetryableApiCallIntf */
