/*
 * Declares what the seconds playback screens need from storage and second operations, letting
 * SecondsPlaybackRepository or another implementation supply it.
 */
package co.prisator.marcopolo.ui.screens.seconds.repository

import co.prisator.hbmx.mp.SyncOlderSecondsResponse
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.models.Second
import co.prisator.marcopolo.models.SecondsSubscriber
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.repository.OngoingRepositoryRequest

import java.io.File

interface SecondsPlaybackRepositoryIntf {
    fun allSubscribers(): List<SecondsSubscriber>
    fun allSubscribersCount(): Int
    fun allRecentlyWatched(daysSince: Int): List<SecondsSubscriber>
    fun allRecentlyWatchedCount(daysSince: Int): Int
    /**
     * Unlike allRecentlyWatched, which returns a finished list, this returns an ongoing request
     * that the caller holds for the same daysSince query.
     */
    fun recentlyWatchedSubscribersRequest(daysSince: Int): OngoingRepositoryRequest<SecondsSubscriber>
    fun deleteSecond(second: Second)
    fun willStartFromOldestCurrentUserSecondOnNextPlayback(): Boolean
    /**
     * Returns a task rather than a result, so the sync happens only when the task is run.
     */
    fun syncOlderSeconds(subscription: SecondsSubscription?): Task<SyncOlderSecondsResponse>
    fun cacheDirectory(): File
    fun getAllSecondsForCurrentUser(): List<Second>
    fun allSecondsForSubscriptionRequest(secondsSubscription: SecondsSubscription): OngoingRepositoryRequest<Second>
    fun allSecondsForCurrentUserRequest(): OngoingRepositoryRequest<Second>
}
