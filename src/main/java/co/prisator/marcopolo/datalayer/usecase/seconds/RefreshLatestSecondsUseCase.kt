/*
 * Keeps a publisher's seconds loaded locally. A stored continue record with a newerThan cursor
 * leads to appending from that cursor; when there is no such record, a full refresh runs instead.
 * A found subscription limits appending to cases where fewer than limit unwatched timeline-ready
 * seconds remain. runCatching turns any thrown error into a failed Result.
 */
package co.prisator.marcopolo.datalayer.usecase.seconds

import co.prisator.datalayer.user.UserXid
import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.datalayer.repository.second.SecondRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf

import kotlinx.coroutines.flow.first

@StabilityInferred(parameters = 1)
class RefreshLatestSecondsUseCase(
    private val secondRepository: SecondRepositoryIntf,
    private val subscriptionRepository: SecondsSubscriptionRepositoryIntf,
    private val appendSeconds: AppendSecondsUseCaseIntf,
) : RefreshLatestSecondsUseCaseIntf, LogProducer {
    override suspend fun invoke(
        publisherXid: String,
        limit: Int,
    ): Result<Unit> {
        // The refresh result's getOrThrow rethrows its failure, so runCatching reports it as this
        // method's failure too.
        return runCatching {
            // 1. CHECK LOCAL DATABASE
            val room = secondRepository.getContinueForPublisher(publisherXid).first()
            if (room?.newerThan != null) {
                val subscription = subscriptionRepository.getSubscription(UserXid(publisherXid)).first()
                if (subscription != null) {
                    // With limit 20, a count of 20 skips appending and a count of 19 appends.
                    val unwatchedCount =
                        secondRepository.getUnwatchedTimelineReadyCount(subscription).first()
                    // 2. IF NOT ENOUGH IN LOCAL DB, CALL APPEND
                    if (unwatchedCount < limit) {
                        appendSeconds(publisherXid, room.newerThan!!, limit)
                    }
                } else {
                    // Without a subscription the unwatched count cannot be read, so appending
                    // always runs.
                    appendSeconds(publisherXid, room.newerThan!!, limit)
                }
            } else {
                // 3. IF NO CONTINUE DATA, CALL REFRESH
                secondRepository.refreshSeconds(publisherXid, limit).getOrThrow()
            }
            log.info("Refreshing seconds complete.")
        }
    }
}
