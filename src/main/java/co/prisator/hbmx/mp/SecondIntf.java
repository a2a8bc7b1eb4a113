/*
 * Handle to one stored second. getAttributes returns an immutable snapshot, and changes go back
 * through commit, which takes new values plus the set of SecondFields marked dirty.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;

public interface SecondIntf {

    @Nullable
    UserIntf getPublisherIntf();

    @Nullable
    SecondsSubscriptionIntf getSubscriptionIntf();

    @Nullable
    BackoffTimingIntf getUploadBackoffTimingIntf();

    void setUploadBackoffTimingIntf(@Nullable BackoffTimingIntf intf);

    @NonNull
    SecondAttributes getAttributes();
    void commit(@NonNull SecondAttributes attrsToSet,
                @NonNull HashSet<SecondFields> dirtyFields);
    void deleteObject();

    @NonNull
    String getObjectID();
}
