/*
 * Loads captioned image cards from the Braze data source, drops those already shown as often as
 * their impression limit allows, and maps the rest to ContentCard. The last fetched Braze cards
 * are kept by id so logImpression and logClick can forward to the matching card. It publishes how
 * many cards the local impressions tracker has never counted. Until fetchCards succeeds, logging
 * only touches the local tracker.
 */
package co.prisator.contentCards.domain

import co.prisator.contentCards.data.BrazeContentCardsDataSource
import co.prisator.contentCards.data.BrazeContentCardsImpressionsTracker
import co.prisator.contentCards.data.actionUrl
import co.prisator.contentCards.data.campaignName
import co.prisator.contentCards.data.impressionLimit

import com.braze.models.cards.CaptionedImageCard

import java.time.Instant

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppBrazeContentCardsUseCases(
  private val brazeDataSource: BrazeContentCardsDataSource,
  private val impressionsTracker: BrazeContentCardsImpressionsTracker
) : BrazeContentCardsUseCases {

  /*
   * Impression limits are enforced here using our own impression tracking
   * rather than the Braze SDK's impression tracking.
   */

  private val _numberOfUnviewedCards = MutableStateFlow(0)
  override val numberOfUnviewedCards: StateFlow<Int> = _numberOfUnviewedCards.asStateFlow()

  /**
   * Replaced on each successful fetch and left as is on failure; it also holds cards hidden by
   * their limit.
   */
  private var sdkCards = mapOf<String, CaptionedImageCard>()

  override suspend fun fetchCards(): Result<List<ContentCard>> {
    brazeDataSource.fetchCards().fold(
      onSuccess = {
        sdkCards = it.associateBy { sdkContentCard -> sdkContentCard.id }
        val result = Result.success(
          it.mapNotNull { sdkContentCard ->
            when {
              // Example: a limit of 3 with 3 tracked impressions hides the card; with no limit
              // extra it always shows.
              impressionsTracker.impressions(sdkContentCard.id) >= sdkContentCard.impressionLimit -> {
                null
              }
              else -> {
                ContentCard(
                  id = sdkContentCard.id,
                  createdAt = Instant.ofEpochSecond(sdkContentCard.created),
                  campaignName = sdkContentCard.campaignName,
                  imageUrl = sdkContentCard.imageUrl,
                  webUrl = sdkContentCard.actionUrl,
                  title = sdkContentCard.title,
                  message = sdkContentCard.description,
                  hyperlink = sdkContentCard.domain,
                  impressionLimit = sdkContentCard.impressionLimit
                )
              }
            }
          }
        )
        result.onSuccess {
          // Counted over the visible cards only.
          _numberOfUnviewedCards.value = it.count { card -> impressionsTracker.impressions(card.id) == 0 }
        }
        return result
      },
      onFailure = {
        return Result.failure<List<ContentCard>>(it).also {
          // A failed fetch reports zero unviewed even though the cached cards are kept.
          _numberOfUnviewedCards.value = 0
        }
      }
    )
  }

  /**
   * Forwards to the cached Braze card if there is one, always counts locally, and returns the new
   * local count for that id.
   */
  override fun logImpression(
    card: ContentCard
  ): Int = sdkCards[card.id].apply {
    this?.logImpression()
  }.let {
    impressionsTracker.trackImpression(card.id)

    if (sdkCards.isNotEmpty()) {
      // Recounted over all cached cards, including those hidden by their limit.
      _numberOfUnviewedCards.value = sdkCards.values.filter {
        impressionsTracker.impressions(it.id) == 0
      }.size
    } else {
      _numberOfUnviewedCards.value = 0
    }

    // Note: In order for the data model to change, fetchCards would have to be called.
    return impressionsTracker.impressions(card.id)
  }

  override fun logClick(card: ContentCard) {
    sdkCards[card.id].apply {
      this?.logClick()
    }
  }

  override suspend fun clearImpressions() {
    impressionsTracker.reset()
    // Refetching recomputes the list and unviewed count from the emptied tracker.
    fetchCards()
  }
}
