/*
 * Declares the data contract for seconds. Reads return Flow values or a PagingSource, and writes
 * and network loads are suspend functions. SecondsRemoteMediator uses getTimelineReady,
 * getContinueForPublisher, refreshSeconds, loadNewSeconds and loadOldSeconds from it to page a
 * publisher's timeline.
 */
package co.prisator.marcopolo.datalayer.repository.second

import androidx.paging.PagingSource
import co.prisator.datalayer.seconds.data.Color
import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.datalayer.seconds.data.SecondsSubscriptionRoom
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondContinueRoom
import kotlinx.coroutines.flow.Flow
import java.io.File
import java.time.Instant

interface SecondRepositoryIntf {

    val latestForCurrentUser: Flow<SecondRoom?>

    fun countForCurrentUser(): Flow<Int>

    fun countSecondsForSubscription(publisherXid: String): Flow<Int>

    /**
     * Text creation returns the SecondRoom directly, while the video overload below wraps it in a
     * Result.
     */
    suspend fun create(text: String, color: Color): SecondRoom

    suspend fun create(video: File): Result<SecondRoom>

    suspend fun delete(second: SecondRoom): Result<Boolean>

    fun getSecond(publisherXid: String, secondXid: String): Flow<SecondRoom?>

    fun getTimelineReady(publisherXid: String): PagingSource<Int, SecondIntf>

    fun getLatestTimelineReady(publisherXid: String, limit: Int): Flow<List<SecondRoom>>

    /**
     * beforeCutoff defaults to null, so callers may omit it.
     */
    fun getLatestForSubscription(
        publisherXid: String,
        limit: Int,
        beforeCutoff: Instant? = null
    ): Flow<List<SecondRoom>>

    fun getLatestSecondForSubscription(publisherXid: String): Flow<SecondRoom?>

    fun getLatestUnwatched(subscription: SecondsSubscriptionRoom, limit: Int): Flow<List<SecondRoom>>

    fun getMediatorForSubscription(publisherXid: String): PagingMediator

    fun getOldestUnwatchedForSubscription(subscription: SecondsSubscriptionRoom, limit: Int): Flow<List<SecondRoom>>

    fun getUnwatchedTimelineReadyCount(subscription: SecondsSubscriptionRoom): Flow<Int>

    /**
     * The newerThan and olderThan arguments come from the continue record's fields of the same
     * names; the mediator compares that record before and after a load to decide whether paging
     * has reached its end.
     */
    suspend fun loadNewSeconds(publisherXid: String, newerThan: Long, limit: Int)

    suspend fun loadOldSeconds(publisherXid: String, olderThan: Long, limit: Int)

    fun mostRecentRecordedSecondDate(): Flow<Instant?>

    suspend fun pullLatest(publisherXid: String, limit: Int): Result<Unit>

    /**
     * The mediator calls this with the initial load size when no continue record exists, ignores
     * the Result, and checks getContinueForPublisher again instead.
     */
    suspend fun refreshSeconds(publisherXid: String, limit: Int): Result<Unit>

    fun getContinueForPublisher(publisherXid: String): Flow<SecondContinueRoom?>

    fun getSecondWithDistanceFromSecond(
        distance: Int,
        second: SecondRoom
    ): Flow<SecondRoom?>
}
