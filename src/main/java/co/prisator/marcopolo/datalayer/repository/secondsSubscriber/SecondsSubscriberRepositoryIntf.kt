/*
 * Declares the subscriber repository contract: suspend writes that report success or failure as
 * Result<Unit>, and flow-based reads of the stored subscribers.
 */
package co.prisator.marcopolo.datalayer.repository.secondsSubscriber

import co.prisator.datalayer.seconds.data.SecondsNewSubscriberDTO.AddReason
import co.prisator.datalayer.seconds.data.SecondsNewSubscriberDTO.KnownVia
import co.prisator.datalayer.seconds.data.SecondsNewSubscribersDTO.SubscriberSource
import co.prisator.datalayer.user.UserXid as Xid
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsSubscriberRoom
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex

interface SecondsSubscriberRepositoryIntf {
    /**
     * Lock exposed to callers for coordinating subscriber operations; the shown implementation
     * returns one lock shared by all its instances.
     */
    val mutex: Mutex

    suspend fun addSubscribers(
        addedUsers: Map<KnownVia, List<String>>,
        addReason: AddReason,
        source: SubscriberSource
    ): Result<Unit>

    suspend fun updateSubscribers(
        addedUsers: Map<KnownVia, List<String>>,
        removedXids: List<String>,
        addReason: AddReason,
        source: SubscriberSource
    ): Result<Unit>

    /**
     * Two removal overloads, one taking a typed Xid and one the raw String id; the shown
     * implementation forwards the first to the second.
     */
    suspend fun removeSubscriber(xid: Xid): Result<Unit>
    suspend fun removeSubscriber(subscriber: String): Result<Unit>

    fun getSubscriberByXid(xid: Xid): Flow<SecondsSubscriberRoom?>

    val subscribers: Flow<List<SecondsSubscriberRoom>>

    val subscribersCount: Flow<Int>

    suspend fun refreshSubscribers(): Result<Unit>
}
