/*
 * Blocks a user in seconds by removing them as a subscriber and hiding any subscription to them.
 * Each step runs only when its lookup finds a record. Errors come back as a failed Result instead
 * of being thrown.
 */
package co.prisator.marcopolo.datalayer.usecase.seconds

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.user.UserXid
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf
import kotlinx.coroutines.flow.first

class SecondsBlockUserUseCases(
    private val subscriberRepository: SecondsSubscriberRepositoryIntf,
    private val subscriptionRepository: SecondsSubscriptionRepositoryIntf
) : LogProducer, SecondsBlockUserUseCasesIntf {

    override suspend fun block(userXid: UserXid): Result<Unit> {
        return runCatching {
            // Each lookup takes a single value from its flow. If removing the subscriber throws,
            // runCatching stops there, so the subscription stays visible.
            val subscriber = subscriberRepository.getSubscriberByXid(userXid).first()
            if (subscriber != null) {
                subscriberRepository.removeSubscriber(userXid)
            }

            // Hide the subscription to this user, if there is one.
            val subscription = subscriptionRepository.getSubscription(userXid).first()
            if (subscription != null) {
                subscriptionRepository.hideSubscription(userXid)
            }
        }
    }
}
