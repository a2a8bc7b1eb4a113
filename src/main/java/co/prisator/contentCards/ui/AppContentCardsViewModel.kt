/*
 * Loads content cards through the use cases and publishes them as a nullable screen state, with
 * the cards grouped into sections by the day they were created, plus a flag that is true while a
 * load runs. Each refresh cancels the previous load job before starting a new one. Showing the tab
 * clears the impression set, so each card is reported at most once per visit, even across pull
 * refreshes. Becoming inactive cancels loading and resets the state to null.
 */
package co.prisator.contentCards.ui

import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.startOfDay
import co.prisator.contentCards.domain.BrazeContentCardsUseCases
import co.prisator.contentCards.domain.ContentCard
import co.prisator.marcopolo.analytics.AnalyticSchema
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AppContentCardsViewModel(
    private val analyticTracker: AnalyticTracker,
    private val useCases: BrazeContentCardsUseCases,
) : ContentCardsViewModel() {
    private val _isRefreshing = MutableStateFlow(false)
    override val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    /**
     * Null until the first fetch finishes, and again after willBecomeInactive.
     */
    private val _state = MutableStateFlow<State?>(null)
    override val state: StateFlow<State?> = _state.asStateFlow()

    private var loadCardsJob: Job? = null
    /**
     * Ids of cards already tracked as shown since the last onShow; this keeps CardShow and
     * logImpression to once per card per visit.
     */
    private val contentCardImpressionsSinceLastTabVisit: MutableSet<String> = mutableSetOf()

    /**
     * Passes false so the first load records no impressions before the tab is visible.
     */
    init {
        // load once on creation
        refreshCards(isTabShowing = false)
    }

    override fun onShow(
        referrer: AnalyticSchema.Properties.ForYouTabReferrer,
        onTrackingFinish: () -> Unit,
    ) {
        contentCardImpressionsSinceLastTabVisit.clear()
        // The Show event is tracked only after the fetch finishes, with the card count or 0 on
        // failure.
        refreshCards(isTabShowing = true) { cardCount ->
            analyticTracker.track(
                AnalyticSchema.ForYouTab.Show(
                    referrer = referrer,
                    contentCardsCount = cardCount,
                )
            )
            onTrackingFinish()
        }
    }

    override fun onPullRefresh() {
        refreshCards(isTabShowing = true)
    }

    override fun onContentCardTapped(card: ContentCard) {
        useCases.logClick(card)
        analyticTracker.track(
            AnalyticSchema.ForYouTab.CardTap(
                cardTitle = card.title,
                campaignName = card.campaignName,
                url = card.webUrl,
            )
        )
    }

    override fun willBecomeInactive() {
        loadCardsJob?.cancel()
        _state.value = null
    }

    private fun onContentCardShow(card: ContentCard) {
        // Example: a visit first shows cards a and b; a pull refresh then returns a, b and c, so
        // only c is tracked.
        if (card.id !in contentCardImpressionsSinceLastTabVisit) {
            contentCardImpressionsSinceLastTabVisit.add(card.id)
            analyticTracker.track(
                AnalyticSchema.ForYouTab.CardShow(
                    cardTitle = card.title,
                    campaignName = card.campaignName,
                    url = card.webUrl,
                    impressionsCount = useCases.logImpression(card = card),
                )
            )
        }
    }

    /**
     * groupBy keeps the order in which each day first appears, so sections and the cards inside
     * them follow the order fetchCards returned. The day's start instant serves as both the
     * section id and its date.
     */
    private fun createGroups(cards: List<ContentCard>): List<GroupedSection> {
        val groups = cards.groupBy { card ->
            card.createdAt.startOfDay()
        }
        return groups.map { (instant, cards) ->
            GroupedSection(
                id = instant,
                date = instant,
                cards = cards,
            )
        }
    }

    private fun refreshCards(
        isTabShowing: Boolean,
        onCardCount: (count: Int) -> Unit = {},
    ) {
        // Cancelling first keeps an older load from running alongside the new one.
        loadCardsJob?.cancel()
        loadCardsJob = viewModelScope.launch {
            _isRefreshing.value = true

            useCases.fetchCards()
                .onSuccess { cards ->
                    _state.value = if (cards.isEmpty()) {
                        State.Empty
                    } else {
                        State.ContentCards(sections = createGroups(cards))
                    }
                    if (isTabShowing) {
                        cards.forEach { card -> onContentCardShow(card = card) }
                    }
                    onCardCount(cards.size)
                }
                .onFailure {
                    _state.value = State.Error
                    onCardCount(0)
                }

            // Keeps the refresh indicator on for 200 ms after the result is set.
            delay(200L)
            _isRefreshing.value = false

            loadCardsJob = null
        }
    }
}
