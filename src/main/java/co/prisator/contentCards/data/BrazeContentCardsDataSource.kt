/*
 * Fetches Braze content cards as a suspending call that returns only captioned-image cards.
 * fetchCards registers a CardContentSubscriber, asks Braze for a refresh, and waits until the
 * subscriber's trigger filters and sorts the delivered cards and resumes the caller. The
 * subscriber unsubscribes itself on its first event or when the wait is cancelled. Any failure,
 * including the 5-second timeout, is logged and returned as a failed Result.
 */
package co.prisator.contentCards.data

import co.prisator.common.logging.LogProducer
import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.CaptionedImageCard
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class BrazeContentCardsDataSource(
    private val braze: Braze,
) : LogProducer {

    suspend fun fetchCards(): Result<List<CaptionedImageCard>> {
        return kotlin.runCatching {
            withTimeout(FETCH_TIMEOUT_MS) {
                // The isActive guard in onLoaded stops a resume after the timeout has already
                // cancelled this continuation.
                suspendCancellableCoroutine<List<CaptionedImageCard>> { continuation ->
                    val refresh = CardContentSubscriber(
                        onLoaded = { cards ->
                            if (continuation.isActive) continuation.resume(cards)
                        }
                    )
                    // On cancellation, such as the timeout, the subscription is removed so it does
                    // not outlive the call.
                    continuation.invokeOnCancellation { refresh.clear() }
                    // Subscribing before the refresh request means the event that the request
                    // produces can reach this subscriber.
                    refresh.subscribe()
                    braze.requestContentCardsRefresh()
                }
            }
        }.onFailure {
            log.error("Failed to refresh braze content cards.", it)
        }
    }

    inner class CardContentSubscriber(
        val onLoaded: (List<CaptionedImageCard>) -> Unit
    ) : IEventSubscriber<ContentCardsUpdatedEvent> {
        override fun trigger(message: ContentCardsUpdatedEvent) {
            // Keeps cards that are not removed and have a url, newest created first, with ties
            // ordered by earliest expiresAt and then title.
            val cards = message.allCards.filterIsInstance<CaptionedImageCard>()
                .filter { it.isRemoved == false && it.url != null }
                .sortedWith(compareByDescending<CaptionedImageCard> { it.created }.thenBy { it.expiresAt }.thenBy { it.title })
            // Remove subscription immediately
            clear()
            onLoaded(cards)
        }

        fun subscribe() {
            braze.subscribeToContentCardsUpdates(this)
        }

        fun clear() {
            braze.removeSingleSubscription(this, ContentCardsUpdatedEvent::class.java)
        }
    }

    companion object {
        private const val FETCH_TIMEOUT_MS = 5000L
    }
}
