/*
 * Drives a home tooltip that shows when trash is next removed and which conversations hold trash,
 * and emits one-shot navigation actions. Trash data comes from the use cases: the formatted
 * removal date is shared once as a StateFlow that feeds both visibility and title, while the
 * subtitle is built from the active conversations with trash. Button handlers push events into a
 * private action flow exposed read-only as action.
 */
package co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.tooltips

import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.StringResObject
import co.prisator.datalayer.conversation.domain.ConversationTitleBuilder
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.GlobalTrashScreenReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.NotificationPreferenceCenterReferrer
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.ui.screens.home.tooltips.HomeTooltipType
import co.prisator.marcopolo.ui.screens.home.tooltips.HomeTooltipViewModel
import co.prisator.marcopolo.ui.screens.storageHub.trash.StorageHubTrashUseCases
import co.prisator.marcopolo.utils.analyticsString
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class StorageEvergreenTooltipViewModel(
    private val storageHubTrashUseCases: StorageHubTrashUseCases,
    private val conversationTitleBuilder: ConversationTitleBuilder,
    private val analyticTracker: AnalyticTracker?,
) : HomeTooltipViewModel(HomeTooltipType.STORAGE_ADOPTION_EVERGREEN) {

    interface Action {
        object Dismiss : Action
        data class ShowTrashOverview(val referrer: GlobalTrashScreenReferrer) : Action
        data class ShowNotificationPreferences(
            val referrer: NotificationPreferenceCenterReferrer,
        ) : Action
    }

    private val _action = MutableActionStateFlow<Action>()
    val action: ActionStateFlow<Action> by lazy { _action }

    private val nextPoloRemovalDate: Flow<Instant?> = storageHubTrashUseCases.nextPoloRemovalDate
    /**
     * Starts at null and collects upstream only while subscribed, so isVisible reads false until a
     * formatted date arrives, and both isVisible and title share one collection.
     */
    private val formattedDate: StateFlow<String?> by lazy {
        storageHubTrashUseCases.nextPoloRemovalDateFormatted
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    }
    val isVisible: Flow<Boolean> by lazy {
        formattedDate.map { it != null }
    }
    val title: Flow<StringResObject> by lazy {
        // Dropping nulls means the title never formats the string resource without a date; while
        // no date exists it simply emits nothing.
        formattedDate.filterNotNull().map { StringResObject(R.string.storage_evergreen_tooltip_title, arrayOf<Any>(it)) }
    }

    // Names the first conversation with trash by its initial, plus how many others there are
    val subtitle: Flow<StringResObject> by lazy {
        // Empty lists are filtered out so conversations.first() cannot throw; when trash clears,
        // subtitle emits nothing new rather than an empty text.
        storageHubTrashUseCases.activeConversationsWithTrash
            .filter { it.isNotEmpty() }
            .map { conversations ->
                val first = conversationTitleBuilder.build(conversations.first(), false) ?: ""
                // Falls back to an empty string when the builder returns null or a blank title.
                val initial: Any = first.firstOrNull() ?: ""
                // Only the several-chats case passes a count of the remaining conversations, for
                // example 4 conversations give the first initial and 3.
                when (conversations.size) {
                    1 -> StringResObject(R.string.storage_evergreen_tooltips_subtitle_one_chat, arrayOf<Any>(initial))
                    2 -> StringResObject(R.string.storage_evergreen_tooltips_subtitle_two_chats, arrayOf<Any>(initial))
                    else -> StringResObject(
                        R.string.storage_evergreen_tooltips_subtitle_several_chats,
                        arrayOf<Any>(initial, conversations.size - 1)
                    )
                }
            }
    }

    fun onSecondaryButtonClicked() {
        _action.setEvent(
            Action.ShowNotificationPreferences(
                NotificationPreferenceCenterReferrer.STORAGE_EVERGREEN_TOOLTIP
            )
        )
    }

    fun onReviewButtonClicked() {
        _action.setEvent(Action.ShowTrashOverview(getGlobalTrashScreenReferrer()))
    }

    override fun logShowAnalyticEvent(planFeatures: SubscriptionPlanFeatures) {
        // firstOrNull suspends until the removal-date flow emits or completes; a null date or an
        // empty flow is tracked as an empty string.
        viewModelScope.launch {
            analyticTracker?.track(
                AnalyticSchema.StorageEvergreen.TooltipShow(
                    nextPoloRemovalDate.firstOrNull()?.analyticsString() ?: ""
                )
            )
        }
    }

    private fun getGlobalTrashScreenReferrer(): GlobalTrashScreenReferrer {
        // Only STORAGE_ADOPTION_EVERGREEN is mapped; any other type makes error throw
        // IllegalStateException on a review click.
        return when (type) {
            HomeTooltipType.STORAGE_ADOPTION_EVERGREEN -> GlobalTrashScreenReferrer.EVERGREEN_TOOLTIP
            else -> error("unsupported home tooltip type")
        }
    }
}
