/*
 * Defines the view model contract for the content cards screen: the states the UI can show, cards
 * grouped into sections by date, and open members with inert defaults for subclasses to override.
 * The base state and isRefreshing getters build a new flow on every read, fixed at Empty and
 * false.
 */
package co.prisator.contentCards.ui

import androidx.lifecycle.ViewModel
import co.prisator.common.utils.formatted
import co.prisator.common.utils.isToday
import co.prisator.common.utils.isYesterday
import co.prisator.contentCards.R
import co.prisator.contentCards.domain.ContentCard
import co.prisator.designsystem.common.UIText
import co.prisator.marcopolo.analytics.AnalyticSchema
import java.time.Instant
import java.time.format.FormatStyle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class ContentCardsViewModel : ViewModel() {

    sealed interface State {

        data object Empty : State

        data object Error : State

        data class ContentCards(val sections: List<GroupedSection>) : State
    }

    data class GroupedSection(
        val id: Instant,
        /**
         * The date of the cards of this section.
         */
        val date: Instant,
        val cards: List<ContentCard>,
    ) {
        /**
         * Checks today before yesterday, and only otherwise formats the date in medium style;
         * passing now lets the label be computed against any reference instant.
         */
        fun dateText(now: Instant = Instant.now()): UIText = when {
            date.isToday(now) -> UIText(R.string.today)
            date.isYesterday(now) -> UIText(R.string.yesterday)
            else -> UIText(date.formatted(FormatStyle.MEDIUM))
        }
    }

    /**
     * Nullable, so a subclass can emit null before any state is known.
     */
    open val state: StateFlow<State?> get() = MutableStateFlow(State.Empty)
    open val isRefreshing: StateFlow<Boolean> get() = MutableStateFlow(false)


    open fun onShow(referrer: AnalyticSchema.Properties.ForYouTabReferrer, onTrackingFinish: () -> Unit) {}
    open fun willBecomeInactive() {}
    open fun onPullRefresh() {}
    open fun onContentCardTapped(card: ContentCard) {}
}
