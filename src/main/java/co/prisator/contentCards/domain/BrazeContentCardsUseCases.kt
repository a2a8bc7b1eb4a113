/*
 * Contract for loading cards, logging impressions and clicks, resetting impressions and observing
 * the unviewed count.
 */
package co.prisator.contentCards.domain

import kotlinx.coroutines.flow.StateFlow

interface BrazeContentCardsUseCases {
  suspend fun fetchCards(): Result<List<ContentCard>>
  fun logImpression(card: ContentCard): Int
  fun logClick(card: ContentCard)
  val numberOfUnviewedCards: StateFlow<Int>
  suspend fun clearImpressions()
}
