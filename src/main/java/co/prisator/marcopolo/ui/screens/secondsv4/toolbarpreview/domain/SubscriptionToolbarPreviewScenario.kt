/*
 * Turns the subscription stream from GetSubscriptionsWithLatestSecondUseCase into a stream of
 * toolbar preview modes. Each emitted list is sorted by its latest second's added value and then
 * mapped to one mode, preferring unread subscriptions over all subscriptions. The whole upstream
 * chain runs on the given dispatcher, which defaults to Dispatchers.IO.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.toolbarpreview.domain

import co.prisator.marcopolo.datalayer.usecase.seconds.GetSubscriptionsWithLatestSecondUseCase
import co.prisator.marcopolo.ui.screens.secondsv4.toolbarpreview.domain.SubscriptionToolbarPreviewMode.BackAndFrontUnwatched
import co.prisator.marcopolo.ui.screens.secondsv4.toolbarpreview.domain.SubscriptionToolbarPreviewMode.BackAndFrontWatched
import co.prisator.marcopolo.ui.screens.secondsv4.toolbarpreview.domain.SubscriptionToolbarPreviewMode.NoContacts
import co.prisator.marcopolo.ui.screens.secondsv4.toolbarpreview.domain.SubscriptionToolbarPreviewMode.SingleUnwatched
import co.prisator.marcopolo.ui.screens.secondsv4.toolbarpreview.domain.SubscriptionToolbarPreviewMode.SingleWatched
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class SubscriptionToolbarPreviewScenario(
    subscriptionsUseCase: GetSubscriptionsWithLatestSecondUseCase = GetSubscriptionsWithLatestSecondUseCase(),
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * A mode is recomputed for each list that all() emits. The sort is ascending, so the item with
     * the smallest added value goes to index 0 and becomes front, and index 1 becomes back.
     */
    val previewMode: Flow<SubscriptionToolbarPreviewMode> = subscriptionsUseCase
        .all()
        .map { subscriptions ->
            subscriptions.sortedBy { it.latestSecond.added }
        }
        .map { subscriptions ->
            val unwatched = subscriptions.filter { it.isUnread() }
            when {
                unwatched.size >= 2 -> {
                    BackAndFrontUnwatched(front = unwatched[0].latestSecond, back = unwatched[1].latestSecond)
                }
                !unwatched.isNullOrEmpty() -> SingleUnwatched(second = unwatched[0].latestSecond)
                // This case is reached only when nothing is unread, so both watched modes use the
                // first items of the full sorted list.
                subscriptions.size >= 2 -> BackAndFrontWatched(
                    front = subscriptions[0].latestSecond,
                    back = subscriptions[1].latestSecond,
                )
                !subscriptions.isNullOrEmpty() -> {
                    SingleWatched(second = subscriptions[0].latestSecond)
                }
                else -> NoContacts
            }
        }
        .flowOn(ioDispatcher)
}
