/*
 * Supplies a fixed Activity Center view model in which every state flow is created once with
 * hard-coded sample values and exposed only as a read-only StateFlow. Screens can collect the
 * flows and call the handlers in any order, because no handler writes to any flow. The data
 * therefore stays exactly as constructed for the life of the instance. Message and action item
 * lists are taken from AiActivityCenterMocks rather than built here.
 */
package co.prisator.aiActivityCenter.mocks

import co.prisator.aiActivityCenter.domain.AiActivityCenterActionItemGroup
import co.prisator.aiActivityCenter.domain.AiActivityCenterActionItemSection
import co.prisator.aiActivityCenter.domain.AiActivityCenterConversationRecapItem
import co.prisator.aiActivityCenter.domain.AiActivityCenterMentionSection
import co.prisator.aiActivityCenter.domain.AiActivityCenterMessageSection
import co.prisator.aiActivityCenter.domain.AiRecapCardState
import co.prisator.aiActivityCenter.domain.NavigationAction
import co.prisator.aiActivityCenter.domain.NewPolosLabelState
import co.prisator.aiActivityCenter.ui.AiActivityCenterViewModelIntf
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.marcopolo.analytics.AnalyticSchema
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Each property is a plain initializer, so every new instance starts in the same state and needs
 * no coroutine scope or dependencies.
 */
class MockAiActivityCenterViewModel : AiActivityCenterViewModelIntf() {
    override val title: StateFlow<String> =
        MutableStateFlow("Q2 planning")

    /**
     * Stays false even after onMuteToggled, because that handler does nothing here.
     */
    override val isMuted: StateFlow<Boolean> = MutableStateFlow(false)

    override val hasUnreadMessages: StateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Starts on CATCH_UP and remains there, because onTabSelected ignores its argument.
     */
    override val selectedTab: StateFlow<AnalyticSchema.Properties.ActivityCenterPage> =
        MutableStateFlow(AnalyticSchema.Properties.ActivityCenterPage.CATCH_UP)

    /**
     * Content state with two recap items. Neither is watched.
     */
    override val aiRecapState: StateFlow<AiRecapCardState> =
        MutableStateFlow(
            AiRecapCardState.Content(
                summaries = listOf(
                    AiActivityCenterConversationRecapItem(
                        messageXid = MessageXid("preview_message_1"),
                        senderFirstName = "Mike",
                        videoDuration = Duration.ofSeconds(45),
                        summary = "Shared updates on the Figma redesign and raised a few timeline concerns for the animation work."
                    ),
                    AiActivityCenterConversationRecapItem(
                        messageXid = MessageXid("preview_message_2"),
                        senderFirstName = "Jonathan",
                        videoDuration = Duration.ofSeconds(62),
                        summary = "Walked through the latest QA scenarios and flagged one edge case that might impact onboarding."
                    )
                ),
                isWatched = false,
                conversationType = ConversationType.ONE_ON_ONE
            )
        )

    /**
     * Wraps the sample sections from AiActivityCenterMocks as the initial and only value of this
     * flow.
     */
    override val allPolosMessages: StateFlow<List<AiActivityCenterMessageSection>> =
        MutableStateFlow(AiActivityCenterMocks.sampleSections)

    override val actionItems: StateFlow<List<AiActivityCenterActionItemSection>> =
        MutableStateFlow(AiActivityCenterMocks.sampleActionItemSections)

    /**
     * Empty, which matches the zero count given for MENTIONS in sectionNewCounts.
     */
    override val mentions: StateFlow<List<AiActivityCenterMentionSection>> =
        MutableStateFlow(emptyList())

    /**
     * Nothing in this class posts to this flow, so collectors receive no navigation actions.
     */
    override val navigationAction: ActionStateFlow<NavigationAction> = MutableActionStateFlow()

    /**
     * Holds one entry for each of the four pages named here, so a lookup by any of them finds a
     * value. For example, ALL_POLOS yields 3 and MENTIONS yields 0.
     */
    override val sectionNewCounts: StateFlow<Map<AnalyticSchema.Properties.ActivityCenterPage, Int>> =
        MutableStateFlow(
            mapOf(
                AnalyticSchema.Properties.ActivityCenterPage.CATCH_UP to 1,
                AnalyticSchema.Properties.ActivityCenterPage.ALL_POLOS to 3,
                AnalyticSchema.Properties.ActivityCenterPage.ACTION_ITEMS to 2,
                AnalyticSchema.Properties.ActivityCenterPage.MENTIONS to 0,
            )
        )

    /**
     * Set to Hidden, and the new-Polos label state never moves to another value in this class.
     */
    override val newPolosLabelState: StateFlow<NewPolosLabelState> =
        MutableStateFlow(NewPolosLabelState.Hidden)

    /**
     * Every handler from here down returns Unit without touching any flow, so clicks, toggles and
     * dismissals have no visible effect.
     */
    override fun onTabSelected(tab: AnalyticSchema.Properties.ActivityCenterPage) = Unit
    override fun onActionItemShareClick(mxid: MessageXid) = Unit
    override fun onAllMessagesThumbnailClick(mxid: MessageXid) = Unit
    override fun onAllMessagesActionItemClick(mxid: MessageXid) = Unit
    override fun onAllMessagesMentionsClick(mxid: MessageXid) = Unit
    override fun onActionItemsTabItemClick(mxid: MessageXid) = Unit
    override fun onMentionTabItemClick(mxid: MessageXid) = Unit
    override fun onAiRecapItemClick(mxid: MessageXid) = Unit
    override fun onOverflowMenuClick() = Unit
    override fun onMuteToggled() = Unit
    override fun onDialogDismissed() = Unit
    override fun onActionGroupShare(group: AiActivityCenterActionItemGroup) = Unit
    override fun onMarkAllWatchedClick() = Unit
    /**
     * Ignores both arguments, so the recap card keeps isWatched = false whatever value is
     * requested.
     */
    override fun onMarkMessageAsWatchedClick(mxid: MessageXid, isWatched: Boolean) = Unit
}
