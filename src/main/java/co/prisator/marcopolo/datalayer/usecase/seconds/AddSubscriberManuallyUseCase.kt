/*
 * Adds one user as a subscriber on request. The id is resolved through the known-via lookup and
 * written to the subscriber repository as a manual addition tagged with the caller's source.
 */
package co.prisator.marcopolo.datalayer.usecase.seconds

import co.prisator.datalayer.seconds.data.SecondsNewSubscriberDTO
import co.prisator.datalayer.seconds.data.SecondsNewSubscribersDTO
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmliteIntf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Add a subscriber
 */
public class AddSubscriberManuallyUseCase(
    private val subscriberRepository: SecondsSubscriberRepositoryIntf,
    private val userRepository: UserRepositoryOrmliteIntf
) {

    /**
     * Built once per instance around the same user repository passed to the constructor.
     */
    val getSubscribersKnownVia = GetSubscribersKnownViaUseCase(
        userRepository = userRepository
    )

    public suspend operator fun invoke(
        userXid: String,
        source: SecondsNewSubscribersDTO.SubscriberSource
    ): Result<Unit> {
        return withContext(Dispatchers.IO) {
            // Holds the repository's shared mutex across both lookup and update, so this write
            // cannot interleave with other callers locking that mutex.
            subscriberRepository.mutex.withLock {
                val subscribersAPI = getSubscribersKnownVia(listOf(userXid))

                // The empty removal list means only additions happen, and the Result returned here
                // becomes invoke's result.
                subscriberRepository.updateSubscribers(
                    addedUsers = subscribersAPI,
                    removedXids = emptyList(),
                    addReason = SecondsNewSubscriberDTO.AddReason.MANUAL,
                    source = source
                )
            }
        }
    }
}
