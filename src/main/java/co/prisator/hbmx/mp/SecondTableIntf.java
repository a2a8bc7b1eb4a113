/*
 * Query interface over stored seconds; an implementation is handed to native code as the
 * firstSecondTable argument of SecondsDataLayerIntf.setTables. Single-result lookups return a
 * SecondIntf or null, and list lookups return a non-null ArrayList. Most lookups take an optional
 * subscription plus an includeDemoSeconds flag. Navigation methods take an anchor second and move
 * relative to it, and the ForCurrentUser variants drop the subscription parameter.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public interface SecondTableIntf {

    @Nullable
    SecondIntf queryBySXIDAndPublisher(@NonNull String sxid, @Nullable UserIntf publisher);

    @Nullable
    SecondIntf queryOrCreateBySXIDAndPublisherAndSubscription(@NonNull String sxid, @Nullable UserIntf publisher, @Nullable SecondsSubscriptionIntf subscription);

    @Nullable
    SecondIntf queryOrCreateBySXIDAndPublisher(@NonNull String sxid, @Nullable UserIntf publisher);

    @Nullable
    SecondIntf queryOldest(@Nullable SecondsSubscriptionIntf subscription, boolean includeDemoSeconds);

    /**
     * n is a plain int with no range stated here, so an implementation must decide how to answer n
     * <= 0 or n past the end, and null is available for a miss.
     */
    @Nullable
    SecondIntf queryNthNewest(@Nullable SecondsSubscriptionIntf subscription, int n, boolean includeDemoSeconds);

    @Nullable
    SecondIntf queryLatest(@Nullable SecondsSubscriptionIntf subscription, boolean includeDemoSeconds);

    @Nullable
    SecondIntf queryOldestUnviewed(@Nullable SecondsSubscriptionIntf subscription, boolean includeDemoSeconds);

    @Nullable
    SecondIntf queryPreviousBefore(@Nullable SecondIntf second, @Nullable SecondsSubscriptionIntf subscription, boolean includeDemoSeconds);

    @Nullable
    SecondIntf queryNextAfter(@Nullable SecondIntf second, int maxVideos, @Nullable SecondsSubscriptionIntf subscription, boolean includeDemoSeconds);

    /**
     * The result is non-null, so an empty list signals no matches; the last flag here is
     * allSecondsForUser rather than the includeDemoSeconds used by its neighbours.
     */
    @NonNull
    ArrayList<SecondIntf> queryAllAfter(@Nullable SecondIntf second,
                                        int maxVideos,
                                        @Nullable SecondsSubscriptionIntf subscriptionIntf,
                                        boolean allSecondsForUser);

    @NonNull
    ArrayList<SecondIntf> queryAllBySubscription(@Nullable SecondsSubscriptionIntf subscription, boolean includeDemoSeconds);

    @NonNull
    ArrayList<SecondIntf> queryAllDownloadCandidates(@Nullable SecondsSubscriptionIntf subscription);

    /**
     * Number of unviewed seconds in the subscription
     */
    long queryCountOfUnviewedBySubscription(@Nullable SecondsSubscriptionIntf subscriptionIntf, boolean includeDemoSeconds);

    @NonNull
    ArrayList<SecondIntf> queryAllSkippedDownloads();

    @NonNull
    ArrayList<SecondIntf> queryAllNeedingUpload(long utc);

    @NonNull
    ArrayList<SecondIntf> queryAllNeedingCleanup();

    @Nullable
    SecondIntf queryOldestForCurrentUser(boolean includeDemoSeconds);

    @NonNull
    ArrayList<SecondIntf> queryAllAfterForCurrentUser(@Nullable SecondIntf second,
                                                      int maxVideos,
                                                      boolean includeDemoSeconds);

    @Nullable
    SecondIntf queryPreviousBeforeForCurrentUser(@Nullable SecondIntf second, boolean includeDemoSeconds);

    @Nullable
    SecondIntf queryNextAfterForCurrentUser(@Nullable SecondIntf second,
                                            int maxVideos,
                                            boolean includeDemoSeconds);

    @Nullable
    SecondIntf queryLatestForCurrentUser(boolean includeDemoSeconds);
}
