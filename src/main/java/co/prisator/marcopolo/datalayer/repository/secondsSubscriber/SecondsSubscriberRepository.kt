/*
 * Keeps the local Room subscriber table in step with the subscriber web service. Every write
 * builds or forwards the change, sends it through the web service, unwraps that call with
 * getOrThrow and passes the returned DTO to dao.process. All of this runs inside runCatching, so
 * any failure comes back as a failed Result instead of a thrown exception. Reads are Room flows
 * taken straight from the dao. The mutex is exposed for callers, but this class never locks it
 * itself.
 */
package co.prisator.marcopolo.datalayer.repository.secondsSubscriber

import co.prisator.datalayer.user.UserXid as Xid
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.seconds.data.SecondsNewSubscriberDTO
import co.prisator.datalayer.seconds.data.SecondsNewSubscriberDTO.AddReason
import co.prisator.datalayer.seconds.data.SecondsNewSubscriberDTO.KnownVia
import co.prisator.datalayer.seconds.data.SecondsNewSubscribersDTO.SubscriberSource
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsSubscriberRoom
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex

class SecondsSubscriberRepository internal constructor(
    private val dao: SecondsSubscriberDao = RoomStack.database.secondsSubscriberDao(),
    private val webService: SecondsSubscriberWebService = SecondsSubscriberWebService()
) : SecondsSubscriberRepositoryIntf, LogProducer {
    companion object {
        /**
         * Held in the companion object, so every repository instance hands out this same lock.
         */
        val repositoryMutex = Mutex()
    }

    override val mutex: Mutex = repositoryMutex

    override fun getSubscriberByXid(xid: Xid): Flow<SecondsSubscriberRoom?> = dao.findByXid(xid.raw)

    override val subscribers: Flow<List<SecondsSubscriberRoom>>
        get() = dao.getAll()

    override val subscribersCount: Flow<Int>
        get() = dao.count()

    override suspend fun addSubscribers(
        addedUsers: Map<KnownVia, List<String>>,
        addReason: AddReason,
        source: SubscriberSource
    ): Result<Unit> {
        // If the web call fails, getOrThrow throws before dao.process runs, so the local table is
        // only touched after the server answered successfully.
        return runCatching {
            val newSubscribersDTOList = createSubscriberDTOList(addedUsers, addReason)

            val addSubscribersDTO = webService.addSubscribers(newSubscribersDTOList, source).getOrThrow()
            dao.process(addSubscribersDTO)
        }
    }

    override suspend fun updateSubscribers(
        addedUsers: Map<KnownVia, List<String>>,
        removedXids: List<String>,
        addReason: AddReason,
        source: SubscriberSource
    ): Result<Unit> {
        return runCatching {
            val newSubscribersDTOList = createSubscriberDTOList(addedUsers, addReason)

            val addSubscribersDTO = webService.updateSubscribers(newSubscribersDTOList, removedXids, source).getOrThrow()
            dao.process(addSubscribersDTO)
        }
    }

    private fun createSubscriberDTOList(
        addedUsers: Map<KnownVia, List<String>>,
        addReason: AddReason
    ): List<SecondsNewSubscriberDTO> {
        // Flattens the map into one DTO per user, tagging each with its map key as knownVia and
        // with the shared addReason; for example {A: [u1, u2], B: [u3]} gives three DTOs, ordered
        // by the map's iteration order.
        return addedUsers
            .flatMap { (knownVia, users) -> users.map { SecondsNewSubscriberDTO(it, addReason, knownVia) } }
    }

    // Delegates to the String-based overload with the raw xid value
    override suspend fun removeSubscriber(xid: Xid): Result<Unit> {
        return removeSubscriber(xid.raw)
    }

    override suspend fun removeSubscriber(subscriber: String): Result<Unit> {
        return runCatching {
            // A single removal goes through the update endpoint with an empty added list and is
            // always reported with the SETTINGS source.
            val addSubscribersDTO = webService.updateSubscribers(
                added = listOf(),
                removed = listOf(subscriber),
                SubscriberSource.SETTINGS
            ).getOrThrow()
            dao.process(addSubscribersDTO)
        }
    }

    override suspend fun refreshSubscribers(): Result<Unit> {
        return runCatching {
            val dto = webService.retrieveSubscribers().getOrThrow()
            dao.process(dto)
        }
    }
}
