/*
 * Serves a publisher's seconds from the local DAO as Flows and paging sources, and fills that
 * store from the web service. Read methods pass straight through to the DAO. Current-user reads
 * first resolve the user xid from currentUserManager and then query by it. Creating seconds is
 * handed to the upload service. Deletion and network loads call the web service first and touch
 * the DAO only after the remote call succeeds. refreshSeconds and pullLatest return failures as
 * Result, while loadOldSeconds and loadNewSeconds throw them.
 */
package co.prisator.marcopolo.datalayer.repository.second

import androidx.paging.PagingSource
import co.prisator.datalayer.seconds.data.Color
import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.datalayer.seconds.data.SecondWebService
import co.prisator.datalayer.seconds.data.SecondsSubscriptionRoom
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondContinueRoom
import java.io.File
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

/**
 * Default arguments are evaluated on each construction, pulling dependencies from RoomStack and
 * MPApplication. Passing them explicitly avoids those global lookups.
 */
class SecondRepository(
    internal val dao: SecondDao = RoomStack.database.secondDao(),
    private val webService: SecondWebService = MPApplication.getInstance().appComponent.secondWebService,
    private val uploadService: SecondsUploadServiceIntf = SecondsUploadServiceFactory.uploadService(),
    private val currentUserManager: CurrentUserManager = MPApplication.getInstance().currentUserManager,
) : SecondRepositoryIntf {

    /**
     * Builds a new mediator on every call and hands it this repository, so the mediator reads and
     * writes through the same DAO and web service.
     */
    override fun getMediatorForSubscription(
        publisherXid: String,
    ): PagingMediator = SecondsRemoteMediator(publisherXid, this@SecondRepository)

    override fun getTimelineReady(
        publisherXid: String,
    ): PagingSource<Int, SecondIntf> = dao.getTimelineReady(publisherXid)

    override fun countSecondsForSubscription(publisherXid: String): Flow<Int> = dao.getCount(publisherXid)

    override fun getLatestTimelineReady(publisherXid: String, limit: Int): Flow<List<SecondRoom>> {
        return dao.getLatestTimelineReady(publisherXid, limit)
    }

    override fun getLatestUnwatched(subscription: SecondsSubscriptionRoom, limit: Int): Flow<List<SecondRoom>> {
        return dao.getLatestAfterDate(subscription.publisherXid.raw, subscription.viewed, limit)
    }

    /**
     * flatMapLatest drops the previous DAO query whenever the user xid emits again. A limit of 1
     * with firstOrNull yields null when the user has no seconds.
     */
    override val latestForCurrentUser: Flow<SecondRoom?> get() {
        return currentUserManager.requireCurrentUserXid.flatMapLatest { userXid ->
            dao.getOrderedByAddedDescending(
                publisherXid = userXid.raw,
                limit = 1
            ).map { it.firstOrNull() }
        }
    }

    override fun getLatestSecondForSubscription(publisherXid: String): Flow<SecondRoom?> {
        // An empty result list maps to null, so a publisher with no stored seconds emits null
        // rather than failing.
        return dao.getOrderedByAddedDescending(
            publisherXid = publisherXid,
            limit = 1
        ).mapLatest {
            it.firstOrNull()
        }
    }

    override fun getLatestForSubscription(
        publisherXid: String,
        limit: Int,
        beforeCutoff: Instant?,
    ): Flow<List<SecondRoom>> {
        // A null cutoff falls through the elvis to the overload without a cutoff. A non-null
        // cutoff uses the three-argument query with the same limit.
        return beforeCutoff?.let { cutoff ->
            dao.getOrderedByAddedDescending(publisherXid, limit, cutoff)
        } ?: dao.getOrderedByAddedDescending(
            publisherXid = publisherXid,
            limit = limit,
        )
    }

    override fun getUnwatchedTimelineReadyCount(subscription: SecondsSubscriptionRoom): Flow<Int> {
        return dao.getTimelineReadyCountAfterDate(subscription.publisherXid.raw, subscription.viewed)
    }

    override fun countForCurrentUser(): Flow<Int> {
        return currentUserManager.requireCurrentUserXid.flatMapLatest { userXid ->
            dao.getCount(userXid.raw)
        }
    }

    override fun mostRecentRecordedSecondDate(): Flow<Instant?> {
        return currentUserManager.requireCurrentUserXid.flatMapLatest { userXid ->
            dao.getLatestSecondDate(userXid.raw)
        }
    }

    override suspend fun create(video: File): Result<SecondRoom> {
        return uploadService.enqueueUpload(video)
    }

    override suspend fun create(text: String, color: Color): SecondRoom {
        return uploadService.createCard(text, color)
    }

    /**
     * The server is called first. The local row is deleted only when that call succeeds, so a
     * failed delete leaves the second in place. The web result, success or failure, is returned
     * unchanged.
     */
    override suspend fun delete(second: SecondRoom): Result<Boolean> {
        val result = webService.delete(second)

        if (result.isSuccess) {
            dao.delete(second)
        }

        return result
    }

    /**
     * Filters by subscription.userXid and the subscription's viewed instant, returning up to limit
     * rows.
     */
    override fun getOldestUnwatchedForSubscription(subscription: SecondsSubscriptionRoom, limit: Int) =
        dao.getAddedAfterDate(subscription.userXid, subscription.viewed, limit)

    /**
     * Looks up the second that sits distance positions away from the given one within the same
     * publisher, by ascending added order.
     */
    override fun getSecondWithDistanceFromSecond(distance: Int, second: SecondRoom): Flow<SecondRoom?> =
        dao.getSecondWithAddedAscendingDistanceFromSecond(second.secondXid, second.publisherXid, distance)

    override fun getSecond(publisherXid: String, secondXid: String): Flow<SecondRoom?> =
        dao.get(publisherXid, secondXid)

    override fun getContinueForPublisher(publisherXid: String): Flow<SecondContinueRoom?> =
        dao.getSecondContinueForPublisher(publisherXid)

    override suspend fun refreshSeconds(publisherXid: String, limit: Int): Result<Unit> {
        return try {
            // getOrThrow turns a failed fetch into an exception, so dao.process runs only with a
            // fetched DTO. The catch turns a failure in either step into Result.failure.
            val dto = webService.retrieveLatestSeconds(publisherXid, limit).getOrThrow()
            dao.process(dto, publisherXid, true)
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun loadOldSeconds(publisherXid: String, olderThan: Long, limit: Int) {
        // Failures are not caught here: a failed fetch or write propagates to the caller as an
        // exception.
        val dto = webService.retrieveOlderSeconds(publisherXid, olderThan, limit).getOrThrow()
        dao.process(dto, publisherXid, true)
    }

    override suspend fun loadNewSeconds(publisherXid: String, newerThan: Long, limit: Int) {
        val dto = webService.retrieveNewerSeconds(publisherXid, newerThan, limit).getOrThrow()
        dao.process(dto, publisherXid, true)
    }

    override suspend fun pullLatest(publisherXid: String, limit: Int): Result<Unit> {
        return try {
            val dto = webService.retrieveLatestSeconds(publisherXid, limit).getOrThrow()
            // Same flow as refreshSeconds except that dao.process receives false as its third
            // argument instead of true.
            dao.process(dto, publisherXid, false)
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
