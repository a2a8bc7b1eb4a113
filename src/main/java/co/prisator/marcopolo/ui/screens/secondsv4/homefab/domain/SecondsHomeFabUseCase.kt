/*
 * Picks the home button's mode by combining three flows: unwatched subscriptions with their latest
 * second, the current user's latest second, and the show-button setting. Each new value from any
 * of them re-runs the selection, which takes the first matching case in a fixed priority order.
 * Upstream work runs on the injected dispatcher. markPreviewed is the write side and delegates to
 * the subscription repository.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.homefab.domain

import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.datalayer.repository.second.SecondRepository
import co.prisator.marcopolo.datalayer.repository.second.SecondRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsRepository
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepository
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf
import co.prisator.marcopolo.datalayer.usecase.seconds.GetSubscriptionsWithLatestSecondUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

class SecondsHomeFabUseCase(
    private val secondRepository: SecondRepositoryIntf = SecondRepository(),
    settingsRepository: SecondsSettingsRepository = SecondsSettingsRepository(),
    private val subscriptionRepository: SecondsSubscriptionRepositoryIntf =
        SecondsSubscriptionRepository(),
    subscriptionsUseCase: GetSubscriptionsWithLatestSecondUseCase =
        GetSubscriptionsWithLatestSecondUseCase(secondRepository, subscriptionRepository),
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : LogProducer {

    val fabMode: Flow<SecondsHomeFabMode>

    init {
        // combine emits nothing until all three flows have produced at least one value.
        fabMode = combine(
            subscriptionsUseCase.unwatchedSincePreview(),
            secondRepository.latestForCurrentUser,
            settingsRepository.showHomeFab
        ) { unwatched, currentUserLatest, fabEnabled ->

            val unwatchedSingle = if (unwatched.size == 1) {
                // Only exactly one unwatched entry gives a candidate; zero or two or more give
                // null.
                unwatched.first()
            } else {
                null
            }

            when {
                // The setting wins over everything, so a disabled button stays disabled even with
                // unwatched seconds waiting.
                !fabEnabled -> {
                    SecondsHomeFabMode.Disabled
                }

                // Only the first two entries are used, index 0 as front and index 1 as back; five
                // unwatched still shows just two.
                unwatched.size >= 2 -> {
                    val front = unwatched[0].latestSecond
                    val back = unwatched[1].latestSecond
                    SecondsHomeFabMode.WatchSeconds.MultipleContacts(front = front, back = back)
                }

                // A single entry whose publisher is null fails here and falls through to the
                // take-a-second cases; the `!!` below relies on this check.
                unwatched.size == 1 && unwatchedSingle?.subscription?.publisher != null -> {
                    SecondsHomeFabMode.WatchSeconds.SingleContact(
                        user = unwatchedSingle.subscription.publisher!!,
                        second = unwatchedSingle.latestSecond
                    )
                }

                // Reached only when there is no usable unwatched second: the user's own latest
                // second is shown if present, else the placeholder.
                currentUserLatest != null -> {
                    SecondsHomeFabMode.TakeASecond.ShowLastSecond(currentUserLatest)
                }

                else -> {
                    SecondsHomeFabMode.TakeASecond.ShowPlaceholder
                }
            }
        }.flowOn(ioDispatcher)
    }

    suspend fun markPreviewed() {
        subscriptionRepository.markAllAsPreviewed()
    }
}
