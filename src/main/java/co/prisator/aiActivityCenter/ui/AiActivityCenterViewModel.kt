/*
 * Turns one conversation's use-case flows into the state flows a screen observes, and turns its
 * click callbacks into analytics events, use-case calls and one-shot navigation events. The tabs,
 * unread-message and recap flows are collected eagerly from construction. The tab lists, the "new
 * polos" label and the per-tab badge counts are derived from them. Most other exposed flows start
 * with their first subscriber and stop 5 seconds after the last one leaves. The selected tab
 * changes only through onTabSelected, which also tracks a Show event; message taps go through
 * openMessage, and shares format one action-item group as text.
 */
package co.prisator.aiActivityCenter.ui

import androidx.lifecycle.viewModelScope
import co.prisator.aiActivityCenter.domain.AiActivityCenterActionItemGroup
import co.prisator.aiActivityCenter.domain.AiActivityCenterActionItemSection
import co.prisator.aiActivityCenter.domain.AiActivityCenterMentionSection
import co.prisator.aiActivityCenter.domain.AiActivityCenterMessageSection
import co.prisator.aiActivityCenter.domain.AiActivityCenterTabs
import co.prisator.aiActivityCenter.domain.AiActivityCenterUseCases
import co.prisator.aiActivityCenter.domain.AiRecapCardState
import co.prisator.aiActivityCenter.domain.NavigationAction
import co.prisator.aiActivityCenter.domain.NewPolosLabelState
import co.prisator.aiActivityCenter.domain.formatForSharing
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.marcopolo.analytics.AnalyticSchema
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The activity centre of one conversation: its title, the recap, the all-polos, action items and
 * mentions tabs with their unread counts, the mute state and the "new polos" label. Taps on a
 * message open it in the conversation; shares go out as text.
 */
class AiActivityCenterViewModel(
    private val analyticReferrer: AnalyticSchema.Properties.ActivityCenterReferrer,
    private val aiActivityCenterUseCases: AiActivityCenterUseCases,
    conversationId: Long,
    private val tracker: AnalyticTracker,
) : AiActivityCenterViewModelIntf() {

    /**
     * The raw id is wrapped once and reused in every conversation-scoped use-case call and, as its
     * string form, in the analytics events.
     */
    private val cid = ConversationId(conversationId)

    /**
     * setEvent on this flow is the only way navigation leaves the view model; openMessage and
     * onActionGroupShare are its only writers.
     */
    private val _navigationAction: MutableActionStateFlow<NavigationAction> = MutableActionStateFlow()
    override val navigationAction: ActionStateFlow<NavigationAction> = _navigationAction

    /**
     * Starts on catch-up, which is also the page reported by the Show event tracked in init.
     */
    private val _selectedTab = MutableStateFlow(AnalyticSchema.Properties.ActivityCenterPage.CATCH_UP)
    override val selectedTab: StateFlow<AnalyticSchema.Properties.ActivityCenterPage> = _selectedTab.asStateFlow()

    /**
     * The title is read once each time this flow starts. A null title becomes an empty string, and
     * "" is also the value until it arrives. After 5 seconds without subscribers the flow stops,
     * so a later subscriber fetches the title again.
     */
    override val title: StateFlow<String> =
        flow { emit(aiActivityCenterUseCases.getTitle(cid).orEmpty()) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")

    /** Null until the first tabs are built. */
    private val tabs: StateFlow<AiActivityCenterTabs?> =
        aiActivityCenterUseCases.getAiActivityCenterTabs(cid)
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Starts as an empty list, so the label reads hidden and the all-polos badge reads zero until
     * the first unread list arrives.
     */
    private val unreadMessages: StateFlow<List<MessageXid>> =
        aiActivityCenterUseCases.unreadMessages(cid)
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * True when any message of the conversation is unread, whether or not that message appears in
     * the listed sections.
     */
    override val hasUnreadMessages: StateFlow<Boolean> =
        unreadMessages.map { it.isNotEmpty() }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * observeMuteState is called without the conversation id; until its first value the state
     * reads as not muted.
     */
    override val isMuted: StateFlow<Boolean> =
        aiActivityCenterUseCases.observeMuteState()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * This and the two lists below map the same eagerly shared tabs flow, so all three tabs come
     * from one upstream collection. Each list stays empty while tabs is still null.
     */
    override val allPolosMessages: StateFlow<List<AiActivityCenterMessageSection>> =
        tabs.map { it?.conversationMessages.orEmpty() }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    override val actionItems: StateFlow<List<AiActivityCenterActionItemSection>> =
        tabs.map { it?.actionItemGroups.orEmpty() }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    override val mentions: StateFlow<List<AiActivityCenterMentionSection>> =
        tabs.map { it?.mentions.orEmpty() }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The recap is fetched from construction on and kept while the view model lives. Its Loading
     * start value counts zero in the catch-up badge.
     */
    override val aiRecapState: StateFlow<AiRecapCardState> =
        aiActivityCenterUseCases.fetchAiRecap(cid)
            .stateIn(viewModelScope, SharingStarted.Eagerly, AiRecapCardState.Loading)

    /**
     * Recomputed whenever the tabs or the unread list change; newPolosLabelState below does the
     * work.
     */
    override val newPolosLabelState: StateFlow<NewPolosLabelState> =
        combine(tabs, unreadMessages) { tabs, unread -> newPolosLabelState(tabs, unread) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), NewPolosLabelState.Hidden)

    /**
     * Recomputed whenever the tabs, the unread list or the recap state changes. It is an empty map
     * until a screen subscribes and the first combination runs.
     */
    override val sectionNewCounts: StateFlow<Map<AnalyticSchema.Properties.ActivityCenterPage, Int>> =
        combine(tabs, unreadMessages, aiRecapState) { tabs, unread, recap -> sectionNewCounts(tabs, unread, recap) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    init {
        // Opening the screen counts as a Show of the starting tab; later changes are tracked in
        // onTabSelected.
        tracker.track(AnalyticSchema.ActCenter.Show(analyticReferrer, _selectedTab.value, cid.value.toString()))
        // The summaries of the listed media messages are refreshed once, when the tabs first load.
        viewModelScope.launch {
            // filterNotNull skips the initial null, so first() suspends until a real build
            // arrives. If none comes, the coroutine ends with viewModelScope.
            val firstTabs = tabs.filterNotNull().first()
            // Every day section's messages are passed as one flat list: sections of 3 and 2
            // messages give a list of 5.
            aiActivityCenterUseCases.refreshAllPolos(firstTabs.conversationMessages.flatMap { it.messages })
        }
    }

    /**
     * The event is tracked before the marking starts, so it is recorded whatever the use case then
     * does.
     */
    override fun onMarkAllWatchedClick() {
        tracker.track(AnalyticSchema.ActCenter.HeaderAction(AnalyticSchema.Properties.ActivityCenterHeaderAction.MARK_AS_WATCHED))
        // The use-case calls suspend, so here and in the watched toggle and mute toggle they run
        // in viewModelScope and the click returns at once.
        viewModelScope.launch { aiActivityCenterUseCases.markAllAsWatched(cid) }
    }

    /** A toggle: a watched message becomes unwatched and the reverse. */
    override fun onMarkMessageAsWatchedClick(mxid: MessageXid, isWatched: Boolean) {
        viewModelScope.launch {
            if (isWatched) {
                aiActivityCenterUseCases.markMessageAsUnwatched(mxid)
            } else {
                aiActivityCenterUseCases.markMessageAsWatched(mxid)
            }
        }
    }

    /**
     * Thumbnail, action-item and mention taps in the all-polos list all report the same open
     * source; only the two tab taps and the recap tap report their own.
     */
    override fun onAllMessagesThumbnailClick(mxid: MessageXid) =
        openMessage(mxid, AnalyticSchema.Properties.ConversationOpenSource.ACTIVITY_CENTER_ALL_POLOS)

    override fun onAllMessagesActionItemClick(mxid: MessageXid) =
        openMessage(mxid, AnalyticSchema.Properties.ConversationOpenSource.ACTIVITY_CENTER_ALL_POLOS)

    override fun onAllMessagesMentionsClick(mxid: MessageXid) =
        openMessage(mxid, AnalyticSchema.Properties.ConversationOpenSource.ACTIVITY_CENTER_ALL_POLOS)

    override fun onMentionTabItemClick(mxid: MessageXid) =
        openMessage(mxid, AnalyticSchema.Properties.ConversationOpenSource.ACTIVITY_CENTER_MENTIONS)

    override fun onActionItemsTabItemClick(mxid: MessageXid) =
        openMessage(mxid, AnalyticSchema.Properties.ConversationOpenSource.ACTIVITY_CENTER_ACTION_ITEMS)

    override fun onAiRecapItemClick(mxid: MessageXid) =
        openMessage(mxid, AnalyticSchema.Properties.ConversationOpenSource.ACTIVITY_CENTER_CATCH_UP)

    /**
     * The share is tracked against the conversation, not the group. The group's formatted text
     * then goes out as a share event.
     */
    override fun onActionGroupShare(group: AiActivityCenterActionItemGroup) {
        tracker.track(AnalyticSchema.ActCenter.ActionItemsShare(cid.value.toString()))
        _navigationAction.setEvent(NavigationAction.ShareActionItems(group.formatForSharing()))
    }

    /** Shares the action items of that message, when it has any. */
    override fun onActionItemShareClick(mxid: MessageXid) {
        // Searches the sections currently held. If no group has that message xid, or the tabs have
        // not loaded, nothing is tracked or shared. If several groups share the xid, only the
        // first in section order is shared.
        actionItems.value.asSequence()
            .flatMap { it.actionItemGroups }
            .firstOrNull { it.messageXid == mxid }
            ?.let { onActionGroupShare(it) }
    }

    override fun onOverflowMenuClick() {
        tracker.track(AnalyticSchema.ActCenter.HeaderAction(AnalyticSchema.Properties.ActivityCenterHeaderAction.OVERFLOW))
    }

    override fun onTabSelected(tab: AnalyticSchema.Properties.ActivityCenterPage) {
        // Reselecting the current tab returns early, so no second Show event is tracked.
        if (_selectedTab.value == tab) return
        _selectedTab.value = tab
        tracker.track(AnalyticSchema.ActCenter.Show(analyticReferrer, tab, cid.value.toString()))
    }

    override fun onDialogDismissed() = Unit

    override fun onMuteToggled() {
        // The event names the action the toggle will perform, read from isMuted before toggling:
        // while muted it reports UNMUTE.
        tracker.track(
            AnalyticSchema.ActCenter.HeaderAction(
                if (isMuted.value) {
                    AnalyticSchema.Properties.ActivityCenterHeaderAction.UNMUTE
                } else {
                    AnalyticSchema.Properties.ActivityCenterHeaderAction.MUTE
                },
            ),
        )
        viewModelScope.launch { aiActivityCenterUseCases.toggleMute() }
    }

    private fun openMessage(mxid: MessageXid, source: AnalyticSchema.Properties.ConversationOpenSource) {
        // Only the xid's raw value goes into the event.
        _navigationAction.setEvent(NavigationAction.OpenMessage(mxid.value, source))
    }

    /**
     * Both functions depend only on their arguments. For example, with a watched recap, 3 unread
     * xids and action groups with unread counts 1 and 2, sectionNewCounts gives catch-up 0, all
     * polos 3 and action items 3. Mentions are 0 when the tabs are null.
     */
    internal companion object {
        /**
         * Visible above the earliest unread message of the all-polos list, counting the unread
         * messages; hidden when none of the listed messages is unread.
         */
        fun newPolosLabelState(tabs: AiActivityCenterTabs?, unread: List<MessageXid>): NewPolosLabelState {
            // A set makes each message's membership test a lookup instead of a scan of the list.
            val unreadXids = unread.toSet()
            // Only unread messages that appear in the listed sections count, unlike the all-polos
            // badge, which counts every unread xid. Example: unread [a, b, c] with a listed at
            // 10:00 and c at 09:00 gives Visible(c, 2).
            val unreadListed = tabs?.conversationMessages.orEmpty()
                .flatMap { it.messages }
                .filter { it.mxid in unreadXids }
            // Null tabs, or no listed message that is unread, leave nothing to pick, so the label
            // is hidden.
            val earliest = unreadListed.minByOrNull { it.timestamp } ?: return NewPolosLabelState.Hidden
            return NewPolosLabelState.Visible(earliestUnreadMessageXid = earliest.mxid, count = unreadListed.size)
        }

        /**
         * The badge of each tab: a new recap counts one on catch-up, unread messages on all polos,
         * unread groups on action items and unread mentions on mentions.
         */
        fun sectionNewCounts(
            tabs: AiActivityCenterTabs?,
            unread: List<MessageXid>,
            recap: AiRecapCardState,
        ): Map<AnalyticSchema.Properties.ActivityCenterPage, Int> = mapOf(
            AnalyticSchema.Properties.ActivityCenterPage.CATCH_UP to
                if (recap is AiRecapCardState.Content && !recap.isWatched) 1 else 0,
            AnalyticSchema.Properties.ActivityCenterPage.ALL_POLOS to unread.size,
            AnalyticSchema.Properties.ActivityCenterPage.ACTION_ITEMS to
                tabs?.actionItemGroups.orEmpty().sumOf { it.unreadCount },
            AnalyticSchema.Properties.ActivityCenterPage.MENTIONS to
                tabs?.mentions.orEmpty().sumOf { it.unreadCount },
        )
    }
}
