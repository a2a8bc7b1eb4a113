/*
 * Serves the seconds playback screens by reading subscribers and seconds from the local database.
 * It forwards deletes, playback-start checks and older-seconds sync to the second operations
 * layer. Its methods come in two shapes. Some return finished lists or counts read through
 * synchronouslyOnMain. The ...Request methods return a PreparedQueryOngoingRepositoryRequest bound
 * to the activity and a DAO, with its query set before it is handed back. The activity also
 * supplies the cache directory.
 */
package co.prisator.marcopolo.ui.screens.seconds.repository

import androidx.fragment.app.FragmentActivity

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.SecondOpsIntf
import co.prisator.hbmx.mp.SyncOlderSecondsResponse
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.models.Second
import co.prisator.marcopolo.models.SecondsSubscriber
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.repository.OngoingRepositoryRequest
import co.prisator.marcopolo.repository.PreparedQueryOngoingRepositoryRequest

import java.io.File

/**
 * The default second-ops argument is resolved when the repository is constructed. Its !! calls
 * throw if the data layer or its secondOps is null at that moment.
 */
class SecondsPlaybackRepository(
        private val _activity: FragmentActivity,
        private val _secondOps: SecondOpsIntf = ApplicationIntf.getSecondsDataLayer()!!.secondOps!!
) : SecondsPlaybackRepositoryIntf {
    override fun allSubscribers(): List<SecondsSubscriber> {
        return SecondsSubscriber.runQuery(SecondsSubscriber.getAllSubscribers()).synchronouslyOnMain
    }
    override fun allSubscribersCount(): Int {
        return SecondsSubscriber.getAllSubscribersCount().synchronouslyOnMain.toInt()
    }
    override fun allRecentlyWatchedCount(daysSince: Int): Int {
        return SecondsSubscriber.getRecentlyWatchedSubscribersCount(daysSince).synchronouslyOnMain.toInt()
    }

    override fun allRecentlyWatched(daysSince: Int): List<SecondsSubscriber> {
        return SecondsSubscriber.runQuery(SecondsSubscriber.getRecentlyWatchedSubscribers(daysSince)).synchronouslyOnMain
    }

    /**
     * The request is built with the subscriber DAO, and the recently-watched query for daysSince
     * is then assigned inside also, so the caller receives a request that is already configured.
     */
    override fun recentlyWatchedSubscribersRequest(daysSince: Int): OngoingRepositoryRequest<SecondsSubscriber> {
        return PreparedQueryOngoingRepositoryRequest<SecondsSubscriber>(
                _activity,
                CommonDaoManager.getInstance().secondsSubscriberDao
        ).also {
            it.query = SecondsSubscriber.getRecentlyWatchedSubscribers(daysSince)
        }
    }

    override fun deleteSecond(second: Second) {
        _secondOps.deleteSecond(second)
    }
    override fun willStartFromOldestCurrentUserSecondOnNextPlayback(): Boolean {
        return _secondOps.willStartFromOldestCurrentUserSecondOnNextPlayback()
    }
    override fun syncOlderSeconds(subscription: SecondsSubscription?): Task<SyncOlderSecondsResponse> {
        // Nothing is synced when this method is called; the sync runs only when the returned
        // task's access() is invoked, and a null subscription is passed through unchanged to
        // syncOlderSeconds.
        return object : Task<SyncOlderSecondsResponse>() {
            override fun access(): SyncOlderSecondsResponse {
                return _secondOps.syncOlderSeconds(subscription)
            }
        }
    }
    override fun cacheDirectory(): File {
        return _activity.cacheDir
    }

    /**
     * The same true argument is passed in allSecondsForCurrentUserRequest below, so the one-off
     * list and the ongoing request are built from matching query options.
     */
    override fun getAllSecondsForCurrentUser(): List<Second> {
        return Second.runQuery(Second.getAllSecondsForCurrentUser(true)).synchronouslyOnMain
    }

    override fun allSecondsForSubscriptionRequest(secondsSubscription: SecondsSubscription): OngoingRepositoryRequest<Second> {
        return PreparedQueryOngoingRepositoryRequest<Second>(
                _activity, CommonDaoManager.getInstance().secondDao
        ).also {
            it.query = Second.getAllSecondsForSubscription(secondsSubscription, true)
        }
    }

    override fun allSecondsForCurrentUserRequest(): OngoingRepositoryRequest<Second> {
        return PreparedQueryOngoingRepositoryRequest<Second>(
                _activity, CommonDaoManager.getInstance().secondDao
        ).also {
            it.query = Second.getAllSecondsForCurrentUser(true)
        }
    }
}
