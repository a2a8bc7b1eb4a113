/*
 * A stored user object that exposes an id and its current attributes, deletes itself, commits new
 * attributes for a given field set, and holds an optional patch backoff timing.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;

public interface UserIntf {
    @NonNull String getObjectID();
    void deleteObject();
    @NonNull UserAttributes getAttributes();
    void commit(@NonNull UserAttributes userAttributes, @NonNull HashSet<UserFields> userFields);
    void setPatchBackoffTimingIntf(@Nullable BackoffTimingIntf backoffTimingIntf);
    @Nullable BackoffTimingIntf getPatchBackoffTimingIntf();
}
