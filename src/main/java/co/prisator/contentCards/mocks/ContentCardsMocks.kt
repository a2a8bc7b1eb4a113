/*
 * Builds sample content cards and view models with a fixed state. create fills omitted fields with
 * sample values; section builds numbered cards spaced one minute apart; the factories wrap a
 * chosen state in MockContentCardsViewModel.
 */
package co.prisator.contentCards.mocks

import co.prisator.contentCards.domain.ContentCard
import co.prisator.contentCards.ui.ContentCardsViewModel
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

object ContentCardsMocks {

    /**
     * Each call draws a new random UUID, so two cards built from identical arguments still differ
     * in id and in equality.
     */
    fun create(
        createdAt: Instant = Instant.now(),
        campaignName: String = "mock",
        title: String = "Check-in with a teammate",
        message: String = "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown printer took a galley of type and scrambled it to make a type specimen book.",
        hyperlink: String = "Check-in",
    ) = ContentCard(
        id = UUID.randomUUID().toString(),
        campaignName = campaignName,
        title = title,
        message = message,
        hyperlink = hyperlink,
        createdAt = createdAt,
        imageUrl = "https://images.example/app.png",
        webUrl = "https://app.example",
        impressionLimit = Int.MAX_VALUE,
    )

    /**
     * Card i is stamped i minutes before time, so count 3 gives time, time minus 1 and time minus
     * 2 minutes; count 0 gives an empty list.
     */
    fun section(
        time: Instant,
        count: Int,
    ): ContentCardsViewModel.GroupedSection = time.run {
        // Inside run, this is time, passed as both of the first two arguments.
        ContentCardsViewModel.GroupedSection(this, this, (0 until count).map { i ->
            create(
                createdAt = minus(i.toLong(), ChronoUnit.MINUTES),
                campaignName = "Campaign($i)",
                title = "Title($i)",
                message = "Message($i)",
                hyperlink = "hyperlink($i)"
            )
        })
    }

    fun emptyVM(): MockContentCardsViewModel = MockContentCardsViewModel(ContentCardsViewModel.State.Empty)
    fun errorVM(): MockContentCardsViewModel = MockContentCardsViewModel(ContentCardsViewModel.State.Error)
    /**
     * The four sections fall on now and one, two and three days earlier, holding 1, 2, 2 and 3
     * cards, which is eight in total.
     */
    fun withCardsVM(): ContentCardsViewModel {
        val now = Instant.now()
        val content = listOf(
            section(now, 1),
            section(now.minus(1, ChronoUnit.DAYS), 2),
            section(now.minus(2, ChronoUnit.DAYS), 2),
            section(now.minus(3, ChronoUnit.DAYS), 3),
        )

        return MockContentCardsViewModel(state = ContentCardsViewModel.State.ContentCards(content))
    }
}
