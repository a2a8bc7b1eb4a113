/*
 * Serves seconds-subscription data by combining a Room DAO, a web service and a preferences
 * DataStore. Read methods return Room-backed Flows, and the includeHidden flag picks which DAO
 * query runs. Settings changes go to the server first and then store the server's returned DTO
 * locally, with failures wrapped in Result. updateViewedAt works the other way round: it writes
 * Room first and contacts the server only if rows changed. A PREVIEWED_AT timestamp, written by
 * markAllAsPreviewed, sets the cutoff for getUnwatchedSinceLastPreviewedWithUser.
 */
package co.prisator.marcopolo.datalayer.repository.secondsSubscription

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.datalayer.seconds.data.SecondsSubscriptionRoom
import co.prisator.datalayer.seconds.data.SubscriptionSettingsDTO
import co.prisator.datalayer.seconds.data.SubscriptionType
import co.prisator.datalayer.user.UserXid
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsSubscriptionWithUser
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsSubscriptionWithUserRoom
import co.prisator.marcopolo.utils.pass

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The preferencesDataStore delegate keeps one DataStore per process for this file name, and the
 * repository's default dataStore reaches it through the application instance.
 */
val Context.subscriptionPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(name = "subscription_user_info")

/**
 * The defaults take the shared Room database, a new web service and the application DataStore, so
 * tests can pass substitutes for each.
 */
class SecondsSubscriptionRepository(
    internal val dao: SecondsSubscriptionDao = RoomStack.database.secondsSubscriptionDao(),
    private val webService: SecondsSubscriptionWebService = SecondsSubscriptionWebService(),
    private val log: Logger = LoggerFactory.getLogger(SecondsSubscriptionRepository::class.java),
    private val dataStore: DataStore<Preferences> = MPApplication.getInstance().subscriptionPreferencesDataStore,
) : SecondsSubscriptionRepositoryIntf {

    // Holds epoch seconds, because markAllAsPreviewed divides milliseconds by 1000 before storing.
    internal val PREVIEWED_AT: Preferences.Key<Long> = longPreferencesKey("PREVIEWED_AT")

    override fun getSubscription(publisherXid: UserXid): Flow<SecondsSubscriptionRoom?> =
        dao.getSubscription(publisherXid.raw)

    override fun getRegularSubscription(
        publisherXid: UserXid,
        includeHidden: Boolean,
    ): Flow<SecondsSubscriptionRoom?> {
        // When includeHidden is true, the overload without an isHidden filter runs, so both hidden
        // and visible regular subscriptions come back.
        return if (includeHidden) {
            dao.getSubscription(publisherXid.raw, SubscriptionType.REGULAR)
        } else {
            dao.getSubscription(publisherXid.raw, SubscriptionType.REGULAR, isHidden = false)
        }
    }

    override fun getAllSubscriptionsWithUser(
        includeHidden: Boolean,
    ): Flow<List<SecondsSubscriptionWithUser>> {
        return if (includeHidden) {
            dao.getAllSubscriptionsWithUser()
        } else {
            dao.getAllSubscriptionsWithUsers(isHidden = false)
        }
    }

    override fun getAllSubscriptions(includeHidden: Boolean): Flow<List<SecondsSubscriptionRoom>> {
        return if (includeHidden) {
            dao.getAllSubscriptions()
        } else {
            dao.getAllSubscriptions(isHidden = false)
        }
    }

    // A missing key maps to 0L, so until markAllAsPreviewed has run the cutoff is 0. The flow
    // emits again on every DataStore change.
    private fun getPreviewedAt(): Flow<Long> {
        return dataStore.data.map { prefs ->
            prefs[PREVIEWED_AT] ?: 0L
        }
    }

    override fun getWatchedSubscriptions(): Flow<List<SecondsSubscriptionRoom>> =
        dao.getWatchedSubscriptions()

    override fun getWatchedWithUser(): Flow<List<SecondsSubscriptionWithUserRoom>> =
        dao.getWatchedWithUser()

    override fun getUnwatchedSubscriptions(): Flow<List<SecondsSubscriptionRoom>> =
        dao.getUnwatchedSubscriptions()

    override fun getUnwatchedSubscriptionsCount(): Flow<Int> =
        dao.getUnwatchedSubscriptionsCount()

    override fun getUnwatchedWithUser(): Flow<List<SecondsSubscriptionWithUserRoom>> =
        dao.getUnwatchedWithUser()

    override fun getSubscriptions(
        publisherXids: List<UserXid>,
        includeHidden: Boolean,
    ): Flow<List<SecondsSubscriptionRoom>> {
        // Publisher IDs are unwrapped to raw values before querying, and an empty list simply
        // yields an empty query input.
        return if (includeHidden) {
            dao.getSubscriptions(publisherXids.map { it.raw })
        } else {
            dao.getAllByPublisherXidsAndIsHidden(publisherXids.map { it.raw }, false)
        }
    }

    override fun getSubscriptionWithUser(userXid: UserXid) =
        dao.getSubscriptionWithUser(userXid)

    // Passes true as isHidden, so only hidden rows are returned. This is the same DAO query that
    // getAllSubscriptionsWithUser(false) calls with false.
    override fun getHiddenSubscriptionsWithUser(): Flow<List<SecondsSubscriptionWithUser>> =
        dao.getAllSubscriptionsWithUsers(true)

    override fun getAllPendingSubscriptionsWithUser(): Flow<List<SecondsSubscriptionWithUser>> =
        dao.getAllSubscriptionsWithUsersByType(SubscriptionType.PENDING)

    override suspend fun updateViewedAt(second: SecondRoom) {
        // Both the DAO update and the network call below run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            // Uses the second's added value as the viewed marker for its publisher. The DAO
            // returns the count of affected rows.
            val rows = dao.updateViewedAt(second.publisherXid, second.added)
            log.debug("Updated rows: $rows")
            // Only sync to the server when the local viewed-at actually changed
            if (rows > 0) {
                // viewedAt is also in epoch seconds. The network call runs only after the DAO
                // reported changed rows.
                webService.updateSubscriptionSettings(
                    second.userXid,
                    SubscriptionSettingsDTO(
                        viewed = second.added,
                        viewedAt = Date().time / 1000
                    )
                )
            }
        }
    }

    // A failure from the web call (through getOrThrow) or from dao.process becomes Result.failure,
    // and the DAO is not touched when retrieval fails.
    override suspend fun refresh(publisherXid: UserXid): Result<Unit> {
        return runCatching {
            val dto = webService.retrieveSubscription(publisherXid).getOrThrow()
            dao.process(dto)
        }
    }

    // Room is updated from the DTO the server returns, not from the requested flag, so local
    // settings mirror the server's reply. Unhide, mute and unmute follow the same order.
    override suspend fun hideSubscription(publisherXid: UserXid): Result<Unit> {
        return runCatching {
            val dto = webService.updateSubscriptionSettings(publisherXid, SubscriptionSettingsDTO(hidden = true)).getOrThrow()
            dao.updateSettings(SecondsSubscriptionDao.SubscriptionSettings(dto))
        }
    }

    override suspend fun unhideSubscription(publisherXid: UserXid): Result<Unit> {
        return runCatching {
            val dto = webService.updateSubscriptionSettings(publisherXid, SubscriptionSettingsDTO(hidden = false)).getOrThrow()
            dao.updateSettings(SecondsSubscriptionDao.SubscriptionSettings(dto))
        }
    }

    override suspend fun muteSubscription(publisherXid: UserXid): Result<Unit> {
        return runCatching {
            val dto = webService.updateSubscriptionSettings(publisherXid, SubscriptionSettingsDTO(muted = true)).getOrThrow()
            dao.updateSettings(SecondsSubscriptionDao.SubscriptionSettings(dto))
        }
    }

    override fun getUnwatchedSinceLastPreviewedWithUser(): Flow<List<SecondsSubscriptionWithUser>> {
        // transformLatest cancels the previous DAO collection whenever PREVIEWED_AT changes. For
        // example, after markAllAsPreviewed moves the cutoff from 0 to the current second count,
        // the list is re-queried against the new cutoff.
        return getPreviewedAt().transformLatest { timestamp ->
            emitAll(dao.getUnwatchedAfterTimestampWithUser(timestamp))
        }
    }

    override suspend fun unmuteSubscription(publisherXid: UserXid): Result<Unit> {
        return runCatching {
            val dto = webService.updateSubscriptionSettings(publisherXid, SubscriptionSettingsDTO(muted = false)).getOrThrow()
            dao.updateSettings(SecondsSubscriptionDao.SubscriptionSettings(dto))
        }
    }

    // Inserts only locally, with no server call, and leaves the other fields at their constructor
    // defaults. getAllPendingSubscriptionsWithUser reads these PENDING rows back.
    override suspend fun createPendingSubscription(publisherXid: UserXid) {
        dao.insert(
            SecondsSubscriptionRoom(
                publisherXid.raw,
                subscriptionType = SubscriptionType.PENDING
            )
        )
    }

    override suspend fun refreshSubscriptions(): Result<Unit> {
        // Result.map wraps only web-service failures, so an exception thrown inside dao.process
        // escapes as an exception instead of being returned as Result.failure.
        return webService.retrieveAllSubscriptions().map {
            dao.process(it)
            // pass supplies the Unit value that the Result<Unit> return type needs.
            pass
        }
    }

    // Stores the current time in whole seconds; for example, 1,234,567 ms becomes 1234. Observers
    // of getPreviewedAt then emit again.
    override suspend fun markAllAsPreviewed() {
        dataStore.edit { prefs ->
            prefs[PREVIEWED_AT] = (System.currentTimeMillis() / 1000)
        }
    }
}
