/*
 * Queries over stored subscriptions: a count of unwatched ones, lookup or creation by publisher,
 * and lists of the undeleted ones or those with download candidates.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public interface SecondsSubscriptionTableIntf {
    /**
     * Returns a primitive long count, never null.
     */
    long queryUnwatchedSecondsSubscriptionsCount();

    @Nullable
    SecondsSubscriptionIntf queryOrCreateByPublisher(@Nullable UserIntf userIntf);

    @Nullable
    SecondsSubscriptionIntf queryByPublisher(@Nullable UserIntf userIntf);

    @NonNull
    ArrayList<SecondsSubscriptionIntf> queryAllUndeleted();

    @NonNull
    ArrayList<SecondsSubscriptionIntf> queryAllWithDownloadCandidates();
}
