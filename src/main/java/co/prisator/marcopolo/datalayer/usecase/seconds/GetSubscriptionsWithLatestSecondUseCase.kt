/*
 * Pairs seconds subscriptions with the latest second of each subscribed publisher and exposes the
 * pairs as flows that update when either repository emits. The single-user lookup combines one
 * subscription flow with one latest-second flow. The list queries pick a subscription flow from
 * the subscription repository and pass it to withLatestSecond. That helper starts one
 * latest-second flow per subscription and merges them into one list. The result holds only
 * subscriptions that have a latest second.
 */
package co.prisator.marcopolo.datalayer.usecase.seconds

import co.prisator.datalayer.user.UserXid
import co.prisator.marcopolo.datalayer.repository.second.SecondRepository
import co.prisator.marcopolo.datalayer.repository.second.SecondRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepository
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsSubscriptionWithUser
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
class GetSubscriptionsWithLatestSecondUseCase(
    private val _secondRepository: SecondRepositoryIntf = SecondRepository(),
    private val _secondsSubscriptionRepository: SecondsSubscriptionRepositoryIntf = SecondsSubscriptionRepository()
) : GetSubscriptionsWithLatestSecondUseCaseIntf {

    /**
     * A null userXid gives a flow that emits a single null without touching either repository.
     * Otherwise combine waits until both sources have emitted once, then emits again whenever
     * either one changes. The userXid's raw value serves as the publisher key for the second
     * lookup.
     */
    override fun fromUser(userXid: UserXid?): Flow<SecondsSubscriptionWithLatestSecond?> = userXid?.let {
        combine(
            _secondsSubscriptionRepository.getSubscriptionWithUser(userXid),
            _secondRepository.getLatestSecondForSubscription(userXid.raw)
        ) { subscription, second ->
            subscription ?: return@combine null
            second ?: return@combine null
            return@combine SecondsSubscriptionWithLatestSecond(subscription, second)
        }
    } ?: flowOf(null)

    override fun all(): Flow<List<SecondsSubscriptionWithLatestSecond>> = withLatestSecond(
        subscriptionsFlow = _secondsSubscriptionRepository.getAllSubscriptionsWithUser(false)
    )

    override fun hidden(): Flow<List<SecondsSubscriptionWithLatestSecond>> = withLatestSecond(
        subscriptionsFlow = _secondsSubscriptionRepository.getHiddenSubscriptionsWithUser()
    )

    override fun unwatched(): Flow<List<SecondsSubscriptionWithLatestSecond>> = withLatestSecond(
        subscriptionsFlow = _secondsSubscriptionRepository.getUnwatchedWithUser()
    )

    override fun watched(): Flow<List<SecondsSubscriptionWithLatestSecond>> = withLatestSecond(
        subscriptionsFlow = _secondsSubscriptionRepository.getWatchedWithUser()
    )

    override fun unwatchedSincePreview(): Flow<List<SecondsSubscriptionWithLatestSecond>> = withLatestSecond(
        subscriptionsFlow = _secondsSubscriptionRepository.getUnwatchedSinceLastPreviewedWithUser()
    )

    /**
     * Unwatched entries come first, then watched. Nothing is emitted until both lists have
     * arrived, and after that every change to either list produces a new concatenation.
     */
    override fun allSortedByLatestUnwatched(): Flow<List<SecondsSubscriptionWithLatestSecond>> = combine(
        unwatched(),
        watched()
    ) { subs1, subs2 -> subs1 + subs2 }

    /**
     * Each new subscription list builds a fresh set of per-subscription flows. transformLatest
     * cancels the combine over the previous set, so rows for subscriptions that are gone stop
     * updating.
     */
    private fun withLatestSecond(
        subscriptionsFlow: Flow<List<SecondsSubscriptionWithUser>>
    ): Flow<List<SecondsSubscriptionWithLatestSecond>> =
        subscriptionsFlow.map { subscriptionsWithUser ->
            subscriptionsWithUser.map { s ->
                _secondRepository.getLatestSecondForSubscription(s.subscription.publisherXid.raw)
                    .map { second ->
                        second?.let { SecondsSubscriptionWithLatestSecond(s, second) }
                    }
            }
        }.transformLatest { flows ->
            // combine() over no flows never emits, so emit an empty list explicitly
            if (flows.isEmpty()) {
                emit(emptyList())
            } else {
                // Subscriptions with no latest second are dropped. For example, three
                // subscriptions where one has no second give a two-item list.
                emitAll(combine(flows) {
                    it.filterNotNull()
                })
            }
        }
}
