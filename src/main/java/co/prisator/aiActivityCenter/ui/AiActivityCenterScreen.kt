/*
 * Builds the AI activity center screen as a full-size column with a top bar, a tab strip and the
 * content of the selected tab. All displayed state comes from the view model through collectValue,
 * and user actions go back to view-model handlers, so the screen keeps no state of its own. The
 * selected tab value picks which of four tab composables fills the rest of the column. Closing and
 * transcript navigation are left to the caller's callbacks, and a preview renders the screen with
 * a mock view model.
 */
package co.prisator.aiActivityCenter.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import co.prisator.aiActivityCenter.mocks.MockAiActivityCenterViewModel
import co.prisator.aiActivityCenter.ui.tabs.AiActivityCenterActionItemsTab
import co.prisator.aiActivityCenter.ui.tabs.AiActivityCenterCatchUpTab
import co.prisator.aiActivityCenter.ui.tabs.AiActivityCenterMentionsTab
import co.prisator.aiActivityCenter.ui.tabs.AiActivityCenterMessagesTab
import co.prisator.aiActivityCenter.ui.widgets.AiActivityTabSection
import co.prisator.aiActivityCenter.ui.widgets.AiActivityTopBar
import co.prisator.common.conversation.menu.ConversationMenuController
import co.prisator.common.coroutines.collectValue
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.ThemePreviews
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.colorScheme
import co.prisator.marcopolo.analytics.AnalyticSchema

import android.view.View

/**
 * conversationId is read only inside the overflow menu handler, so its default matters only when a
 * controller is passed without an id.
 */
@Composable
fun AiActivityCenterScreen(
    viewModel: AiActivityCenterViewModelIntf,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onViewTranscriptClick: (MessageXid) -> Unit = {},
    controller: ConversationMenuController? = null,
    conversationId: ConversationId = ConversationId(0),
) {
    // Each value here comes from a view-model property through collectValue and is handed
    // unchanged to the children below.
    val title = viewModel.title.collectValue()
    val isMuted = viewModel.isMuted.collectValue()
    val hasUnreadMessages = viewModel.hasUnreadMessages.collectValue()
    val selectedTab = viewModel.selectedTab.collectValue()
    val aiRecapState = viewModel.aiRecapState.collectValue()
    val allPolosMessages = viewModel.allPolosMessages.collectValue()
    val actionItems = viewModel.actionItems.collectValue()
    val mentions = viewModel.mentions.collectValue()
    // These counts go to the tab strip for its per-section figures.
    val sectionNewCounts = viewModel.sectionNewCounts.collectValue()

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(DesignKitTheme.colorScheme.backgroundLight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The overflow menu is only offered when a menu controller is available
        val onOverflowClick = controller?.let { ctrl ->
            { anchor: View ->
                viewModel.onOverflowMenuClick()
                // The view model is told about the click before the menu opens. Clicking any menu
                // item runs onBackClick, which leaves the screen, while dismissing the menu does
                // nothing.
                ctrl.showConversationMenu(
                    view = anchor,
                    cid = conversationId.value,
                    referrer = AnalyticSchema.Properties.MenuReferrer.ACTIVITY_CENTER_HEADER,
                    menuItemClickedListener = { _ -> onBackClick() },
                    onDismissed = {},
                )
            }
        }
        // The top bar takes an audio-on flag, so the muted state is inverted here.
        AiActivityTopBar(
            title = title,
            onCloseClick = onBackClick,
            onAudioClick = { viewModel.onMuteToggled() },
            modifier = Modifier.background(colorScheme.backgroundLight),
            isAudioOn = !isMuted,
            visible = hasUnreadMessages,
            onMarkAllWatchedClick = { viewModel.onMarkAllWatchedClick() },
            onMenuAnchor = onOverflowClick,
        )
        // A tap sends the page to the view model, and the screen changes only when selectedTab
        // comes back with the new value, so the view model owns which tab is shown.
        AiActivityTabSection(
            selectedTab = selectedTab,
            onTabSelected = { page -> viewModel.onTabSelected(page) },
            modifier = Modifier.padding(horizontal = 12.dp),
            sectionCounts = sectionNewCounts,
        )
        // Each branch gives its tab fillMaxSize plus weight(1f), so the tab takes only the height
        // left below the top bar and tab strip instead of pushing them off screen.
        when (selectedTab) {
            AnalyticSchema.Properties.ActivityCenterPage.CATCH_UP -> {
                AiActivityCenterCatchUpTab(
                    state = aiRecapState,
                    onItemClick = { first -> viewModel.onAiRecapItemClick(first) },
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f),
                )
            }
            // Transcript taps go to the caller's callback, while action item, mention and
            // thumbnail taps go to the view model.
            AnalyticSchema.Properties.ActivityCenterPage.ALL_POLOS -> {
                AiActivityCenterMessagesTab(
                    messageSections = allPolosMessages,
                    onActionItemsClick = { viewModel.onAllMessagesActionItemClick(it) },
                    onMentionClick = { viewModel.onAllMessagesMentionsClick(it) },
                    onThumbnailClick = { viewModel.onAllMessagesThumbnailClick(it) },
                    onViewTranscriptClick = { onViewTranscriptClick(it) },
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f),
                )
            }
            AnalyticSchema.Properties.ActivityCenterPage.ACTION_ITEMS -> {
                AiActivityCenterActionItemsTab(
                    actionItemSections = actionItems,
                    onActionItemClick = { msg -> viewModel.onActionItemsTabItemClick(msg) },
                    onActionGroupShare = { group -> viewModel.onActionGroupShare(group) },
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f),
                )
            }
            // Only the tapped message's messageXid is passed on, not the whole item.
            AnalyticSchema.Properties.ActivityCenterPage.MENTIONS -> {
                AiActivityCenterMentionsTab(
                    messages = mentions,
                    onItemTap = { viewModel.onMentionTabItemClick(it.messageXid) },
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f),
                )
            }
        }
    }
}

/**
 * The preview leaves the controller null, so no overflow menu handler is built and onBackClick is
 * the empty default.
 */
@ThemePreviews
@Composable
private fun Preview_AiActivityCenterScreen() {
    DesignKitTheme {
        AiActivityCenterScreen(
            viewModel = MockAiActivityCenterViewModel(),
        )
    }
}
