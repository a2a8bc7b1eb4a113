/*
 * Declares the contract that the AI Activity Center screens read from and report to, as an
 * abstract ViewModel with no logic of its own. State flows out as read-only StateFlows grouped by
 * tab (all Polos, mentions, action items), plus per-tab counts and a navigation stream. User input
 * flows back in through the abstract handler methods. How a handler changes any flow, and in what
 * order, is left to subclasses.
 */
package co.prisator.aiActivityCenter.ui

import androidx.lifecycle.ViewModel
import co.prisator.aiActivityCenter.domain.AiActivityCenterActionItemGroup
import co.prisator.aiActivityCenter.domain.AiActivityCenterActionItemSection
import co.prisator.aiActivityCenter.domain.AiActivityCenterMentionSection
import co.prisator.aiActivityCenter.domain.AiActivityCenterMessageSection
import co.prisator.aiActivityCenter.domain.AiRecapCardState
import co.prisator.aiActivityCenter.domain.NavigationAction
import co.prisator.aiActivityCenter.domain.NewPolosLabelState
import co.prisator.common.utils.ActionStateFlow
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.marcopolo.analytics.AnalyticSchema
import kotlinx.coroutines.flow.StateFlow

/**
 * Base ViewModel for the AI Activity Center.
 *
 * Exposes the screen state and handles user interactions.
 */
abstract class AiActivityCenterViewModelIntf : ViewModel() {

    /**
     * StateFlow always holds a current value, so a collector gets the latest title at once and
     * cannot write it through this type.
     */
    abstract val title: StateFlow<String>

    // Tab selection state
    abstract val selectedTab: StateFlow<AnalyticSchema.Properties.ActivityCenterPage>

    // All Polos tab data
    abstract val hasUnreadMessages: StateFlow<Boolean>
    /**
     * Read alongside onMuteToggled, which receives no value and so leaves the new state to the
     * subclass.
     */
    abstract val isMuted: StateFlow<Boolean>
    abstract val newPolosLabelState: StateFlow<NewPolosLabelState>
    /**
     * One list item per section; an empty list is a valid state.
     */
    abstract val allPolosMessages: StateFlow<List<AiActivityCenterMessageSection>>
    abstract val aiRecapState: StateFlow<AiRecapCardState>

    // Mentions tab data
    abstract val mentions: StateFlow<List<AiActivityCenterMentionSection>>

    // Action Items tab data
    abstract val actionItems: StateFlow<List<AiActivityCenterActionItemSection>>

    // Badges
    abstract val sectionNewCounts: StateFlow<Map<AnalyticSchema.Properties.ActivityCenterPage, Int>>

    // Navigation
    abstract val navigationAction: ActionStateFlow<NavigationAction>

    abstract fun onMarkAllWatchedClick()
    abstract fun onMarkMessageAsWatchedClick(mxid: MessageXid, isWatched: Boolean)
    /**
     * Each message handler receives only the MessageXid of the tapped row, so any message lookup
     * happens in the subclass.
     */
    abstract fun onAllMessagesThumbnailClick(mxid: MessageXid)
    abstract fun onAllMessagesActionItemClick(mxid: MessageXid)
    abstract fun onAllMessagesMentionsClick(mxid: MessageXid)
    abstract fun onMentionTabItemClick(mxid: MessageXid)
    abstract fun onActionItemsTabItemClick(mxid: MessageXid)
    /**
     * Unlike the other handlers, this one takes a whole group, not a single message id.
     */
    abstract fun onActionGroupShare(group: AiActivityCenterActionItemGroup)
    abstract fun onActionItemShareClick(mxid: MessageXid)
    abstract fun onAiRecapItemClick(mxid: MessageXid)
    abstract fun onOverflowMenuClick()
    /**
     * Uses the same page type as selectedTab and the keys of sectionNewCounts.
     */
    abstract fun onTabSelected(tab: AnalyticSchema.Properties.ActivityCenterPage)
    abstract fun onDialogDismissed()
    abstract fun onMuteToggled()
}
