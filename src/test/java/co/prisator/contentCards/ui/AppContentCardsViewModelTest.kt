/*
 * Runs AppContentCardsViewModel against fake use cases and a tracker that records events, with
 * Main replaced by a StandardTestDispatcher so coroutines only run on advanceUntilIdle. The first
 * test loads at creation, groups cards into day sections, then shows the tab and refreshes, and
 * checks that each card's impression is logged once and that the tab and card events are tracked;
 * a failing fetch then turns the state into Error. The second checks the section header text for
 * today, yesterday and older days.
 */
package co.prisator.contentCards.ui

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.analyticschema.TrackedAnalyticEvent
import co.prisator.contentCards.R
import co.prisator.contentCards.domain.BrazeContentCardsUseCases
import co.prisator.contentCards.domain.ContentCard
import co.prisator.contentCards.mocks.ContentCardsMocks
import co.prisator.designsystem.common.UIText
import co.prisator.marcopolo.analytics.AnalyticSchema
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class AppContentCardsViewModelTest {

    /**
     * The result is mutable so a test can turn later fetches into a failure.
     */
    private class FakeUseCases(var result: Result<List<ContentCard>>) : BrazeContentCardsUseCases {
        val impressions = mutableMapOf<String, Int>()
        override suspend fun fetchCards() = result
        /**
         * Counts impressions per card id and returns the new count, so the test can see each card
         * logged exactly once.
         */
        override fun logImpression(card: ContentCard): Int =
            (impressions.getOrDefault(card.id, 0) + 1).also { impressions[card.id] = it }
        override fun logClick(card: ContentCard) = Unit
        /**
         * Always 0; these tests do not read the unviewed count.
         */
        override val numberOfUnviewedCards: StateFlow<Int> = MutableStateFlow(0)
        override suspend fun clearImpressions() = Unit
    }

    private class RecordingTracker : AnalyticTracker {
        override val trackedAnalyticEvents = mutableListOf<TrackedAnalyticEvent>()
        override fun track(analyticEvent: AnalyticEvent) {
            trackedAnalyticEvents.add(TrackedAnalyticEvent(analyticEvent))
        }
    }

    /**
     * Set as Main in setUp and reset in tearDown, so viewModel work waits until the test advances
     * this dispatcher.
     */
    private val dispatcher = StandardTestDispatcher()

    @Before
    fun setUp() = Dispatchers.setMain(dispatcher)

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun cardsAreGroupedByDayAndEachVisitLogsEveryImpressionOnce() = runTest(dispatcher) {
        val dayOne = Instant.parse("2024-05-01T10:00:00Z")
        val dayTwo = Instant.parse("2024-05-02T09:00:00Z")
        // Card c is two hours earlier than a, on the same day, and b is on the next day.
        val cards = listOf(
            ContentCardsMocks.create(createdAt = dayOne, title = "a"),
            ContentCardsMocks.create(createdAt = dayTwo, title = "b"),
            ContentCardsMocks.create(createdAt = dayOne.minus(2, ChronoUnit.HOURS), title = "c"),
        )
        val useCases = FakeUseCases(Result.success(cards))
        val tracker = RecordingTracker()
        val viewModel = AppContentCardsViewModel(tracker, useCases)
        // Runs the load the view model starts when it is created.
        advanceUntilIdle()

        val state = viewModel.state.value as ContentCardsViewModel.State.ContentCards
        // Sections are keyed by the UTC day, truncated to midnight, and ordered with day one
        // before day two.
        assertEquals(listOf(dayOne.truncatedTo(ChronoUnit.DAYS), dayTwo.truncatedTo(ChronoUnit.DAYS)), state.sections.map { it.date })
        assertEquals(listOf(listOf("a", "c"), listOf("b")), state.sections.map { section -> section.cards.map { it.title } })
        // The load at creation happens while the tab is hidden.
        assertTrue(useCases.impressions.isEmpty())

        var trackingFinished = false
        // Shows the tab with the first referrer; the callback reports that its tracking finished.
        viewModel.onShow(AnalyticSchema.Properties.ForYouTabReferrer.entries.first()) { trackingFinished = true }
        advanceUntilIdle()
        // A refresh while the tab is shown does not log a second impression for the same visit.
        viewModel.onPullRefresh()
        advanceUntilIdle()

        assertTrue(trackingFinished)
        assertEquals(cards.associate { it.id to 1 }, useCases.impressions)
        // Exactly one tab-show event, and it counts all three cards.
        assertEquals(1, tracker.trackedAnalyticEvents.count { it.name == "FOR YOU TAB SHOW" && it.properties["ContentCardsCount"] == 3 })
        assertEquals(3, tracker.trackedAnalyticEvents.count { it.name == "FOR YOU TAB CARD SHOW" })

        // From here every fetch fails, so the next refresh gives the Error state and refreshing
        // must end.
        useCases.result = Result.failure(IllegalStateException("offline"))
        viewModel.onPullRefresh()
        advanceUntilIdle()
        assertEquals(ContentCardsViewModel.State.Error, viewModel.state.value)
        assertEquals(false, viewModel.isRefreshing.value)
    }

    @Test
    fun sectionHeaderSaysTodayYesterdayOrTheDate() {
        val now = Instant.parse("2024-05-10T12:00:00Z")
        // Both dates of the section are the given instant and it has no cards; the header is
        // worked out against the fixed now.
        fun header(date: Instant) = ContentCardsViewModel.GroupedSection(date, date, emptyList()).dateText(now)

        val context = ApplicationProvider.getApplicationContext<Context>()

        assertEquals(context.getString(R.string.today), header(now.minus(1, ChronoUnit.HOURS)).getString(context))
        assertEquals(context.getString(R.string.yesterday), header(now.minus(1, ChronoUnit.DAYS)).getString(context))
        // Five days back yields a plain string rather than a resource, i.e. a formatted date.
        assertTrue(header(now.minus(5, ChronoUnit.DAYS)) is UIText.FromString)
    }
}
