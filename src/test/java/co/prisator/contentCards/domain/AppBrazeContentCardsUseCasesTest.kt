package co.prisator.contentCards.domain

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.prisator.contentCards.data.BrazeContentCardsDataSource
import co.prisator.contentCards.data.BrazeContentCardsImpressionsTracker
import com.braze.Braze
import com.braze.enums.CardKey
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.CaptionedImageCard
import io.mockk.every
import io.mockk.mockk
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppBrazeContentCardsUseCasesTest {

    /**
     * Builds a real CaptionedImageCard from JSON whose key names come from CardKey.Provider(true);
     * the URL is written only when one is given, so a card can lack a link.
     */
    private fun card(id: String, created: Long, url: String?, extras: JSONObject): CaptionedImageCard {
        val keys = CardKey.Provider(true)
        val json = JSONObject()
            .put(keys.getKey(CardKey.ID), id)
            .put(keys.getKey(CardKey.CREATED), created)
            .put(keys.getKey(CardKey.EXTRAS), extras)
            .put(keys.getKey(CardKey.CAPTIONED_IMAGE_IMAGE), "https://images.example/$id.png")
            .put(keys.getKey(CardKey.CAPTIONED_IMAGE_TITLE), "Title $id")
            .put(keys.getKey(CardKey.CAPTIONED_IMAGE_DESCRIPTION), "Description $id")
            .put(keys.getKey(CardKey.CAPTIONED_IMAGE_DOMAIN), "Open $id")
        if (url != null) json.put(keys.getKey(CardKey.CAPTIONED_IMAGE_URL), url)
        return CaptionedImageCard(json, keys)
    }

    /** A Braze client whose refresh delivers the given cards to whoever subscribed. */
    private fun brazeDelivering(cards: List<CaptionedImageCard>): Braze {
        val braze = mockk<Braze>(relaxed = true)
        // The subscriber is captured when the data source subscribes; a refresh requested before
        // any subscription delivers nothing.
        var subscriber: IEventSubscriber<ContentCardsUpdatedEvent>? = null
        every { braze.subscribeToContentCardsUpdates(any()) } answers { subscriber = firstArg() }
        every { braze.requestContentCardsRefresh() } answers {
            subscriber?.trigger(ContentCardsUpdatedEvent(cards, "user", 0L, false))
        }
        return braze
    }

    @Test
    fun cardsAreNewestFirstAndHiddenOnceTheirImpressionLimitIsReached() = runBlocking {
        val prefs = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("content_cards_test", Context.MODE_PRIVATE)
        // The limit is given as the string "2" in extras and is expected back as the int 2.
        val limited = card("limited", 200L, "https://app.example/a", JSONObject().put("campaign_name", "spring").put("impression_limit", "2"))
        val unlimited = card("unlimited", 300L, "https://app.example/b", JSONObject())
        // The newest card has no URL and is expected to be left out of every fetch.
        val noLink = card("no-link", 400L, null, JSONObject())
        val useCases = AppBrazeContentCardsUseCases(
            BrazeContentCardsDataSource(brazeDelivering(listOf(limited, noLink, unlimited))),
            BrazeContentCardsImpressionsTracker(prefs),
        )

        // Cards come newest first by created time: unlimited (300) before limited (200), and
        // no-link (400) is dropped even though it is newest.
        val first = useCases.fetchCards().getOrThrow()
        assertEquals(listOf("unlimited", "limited"), first.map { it.id })
        with(first[1]) {
            // The created value is read as epoch seconds.
            assertEquals(Instant.ofEpochSecond(200L), createdAt)
            assertEquals("spring", campaignName)
            assertEquals("https://app.example/a", webUrl)
            assertEquals("Description limited", message)
            assertEquals("Open limited", hyperlink)
            assertEquals(2, impressionLimit)
        }
        // A card with no campaign_name extra gets "not provided".
        assertEquals("not provided", first[0].campaignName)
        // The unviewed count covers only the two cards that survive filtering.
        assertEquals(2, useCases.numberOfUnviewedCards.value)

        // logImpression returns the card's running impression count, and each impression lowers
        // the unviewed count.
        assertEquals(1, useCases.logImpression(first[1]))
        assertEquals(1, useCases.numberOfUnviewedCards.value)
        assertEquals(2, useCases.logImpression(first[1]))

        // The second impression reaches the limit of 2, so the next fetch hides the limited card.
        assertEquals(listOf("unlimited"), useCases.fetchCards().getOrThrow().map { it.id })

        // Clearing the stored impressions brings the card back and restores the unviewed count.
        useCases.clearImpressions()
        assertEquals(listOf("unlimited", "limited"), useCases.fetchCards().getOrThrow().map { it.id })
        assertEquals(2, useCases.numberOfUnviewedCards.value)
    }
}
