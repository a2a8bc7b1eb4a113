/*
 * A stored backoff-timing record: read its attributes, get its ID, commit chosen fields from an
 * attributes value, or delete it.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.util.HashSet;

public interface BackoffTimingIntf {
    @NonNull
    BackoffTimingAttributes getAttributes();

    int getObjectId();

    void commit(@NonNull BackoffTimingAttributes attributes,
                @NonNull HashSet<BackoffTimingFields> fields);

    void deleteObject();
}
