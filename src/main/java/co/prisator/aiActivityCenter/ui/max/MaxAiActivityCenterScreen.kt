package co.prisator.aiActivityCenter.ui.max

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import co.prisator.aiActivityCenter.domain.NewPolosLabelState
import co.prisator.aiActivityCenter.ui.AiActivityCenterViewModelIntf
import co.prisator.aiActivityCenter.ui.max.widgets.MaxAiActivityCenterMessageItem
import co.prisator.aiActivityCenter.ui.tabs.NewPolosLabel
import co.prisator.aiActivityCenter.ui.tabs.SectionTitle
import co.prisator.aiActivityCenter.ui.widgets.AiActivityTopBar
import co.prisator.common.conversation.menu.ConversationMenuController
import co.prisator.common.coroutines.collectValue
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.buttons.DesignKitButtonDefaults
import co.prisator.designsystem.buttons.SmallButton
import co.prisator.designsystem.colorScheme
import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * Max activity center screen
 * Layout: Top bar with mute toggle
 *         Tab buttons (Catch Up / Mark All Watched)
 *         LazyColumn with all polos message items and section
 *         titles
 */

private const val ESTIMATED_NEW_LABEL_HEIGHT = 150

@Composable
fun MaxAiActivityCenterScreen(
    conversationId: Long,
    viewModel: AiActivityCenterViewModelIntf,
    modifier: Modifier = Modifier,
    onMenuAction: () -> Unit = {},
    onViewTranscriptClick: (MessageXid) -> Unit = {},
    controller: ConversationMenuController? = null,
) {
    val title = viewModel.title.collectValue()
    val isMuted = viewModel.isMuted.collectValue()
    val hasUnreadMessages = viewModel.hasUnreadMessages.collectValue()
    val allPolosMessages = viewModel.allPolosMessages.collectValue()
    val newPolosLabelState = viewModel.newPolosLabelState.collectValue()

    val context = LocalContext.current
    val listState = rememberLazyListState()
    var hasPerformedInitialScroll by remember { mutableStateOf(false) }

    // The effect runs again whenever the messages or label state change, so an unread message that
    // loads late can still be scrolled to.
    LaunchedEffect(allPolosMessages, newPolosLabelState) {
        // The scroll happens once, so later list updates never pull the user back to the label.
        if (hasPerformedInitialScroll) return@LaunchedEffect
        // Only a visible label has an unread message to scroll to.
        val labelState = newPolosLabelState as? NewPolosLabelState.Visible ?: return@LaunchedEffect

        // Find the flattened list index of the earliest unread message, counting section titles
        var currentIndex = 0
        // This walk must follow the LazyColumn's emission order: each section's messages, then its
        // title. For example, sections [A: m1, m2, title] and [B: m3] with m3 as the earliest
        // unread give index 3, and the label item is at 4.
        var messageIndex = -1
        for (section in allPolosMessages) {
            for (message in section.messages) {
                if (message.mxid == labelState.earliestUnreadMessageXid) {
                    messageIndex = currentIndex
                    // The loop breaks before the increment, so currentIndex is the message's own
                    // index.
                    break
                }
                currentIndex++
            }
            if (messageIndex != -1) break
            if (section.title?.getString(context) != null) currentIndex++
        }

        // If the message isn't in the list yet, the flag stays false and a later run tries again.
        if (messageIndex == -1) return@LaunchedEffect

        // offset = -(viewportHeight - estimatedNewLabelHeight)
        // positions new polos label near the top of the viewport
        val viewportHeight = listState.layoutInfo.viewportSize.height
        // With a viewport 800 high, the offset is -(800 - 150) = -650.
        val offset = -(viewportHeight - ESTIMATED_NEW_LABEL_HEIGHT)
        listState.scrollToItem(index = messageIndex + 1, scrollOffset = offset) // + 1 for the new polos label item
        // This is set only after a successful scroll.
        hasPerformedInitialScroll = true
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorScheme.backgroundMedium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Without a controller, this stays null and the top bar gets no overflow menu handler.
        val onOverflowMenuClick = controller?.let { poloMenuController ->
            {
                    view: View ->
                val onDismiss = {
                    onMenuAction()
                }

                // The view model is notified before the menu opens.
                viewModel.onOverflowMenuClick()
                poloMenuController.showConversationMenu(
                    view = view,
                    cid = conversationId,
                    referrer = AnalyticSchema.Properties.MenuReferrer.ACTIVITY_CENTER_HEADER,
                    onDismissed = { _ -> onDismiss() },
                )
            }
        }

        AiActivityTopBar(
            title,
            onMenuAction,
            {
                viewModel.onMuteToggled()
            },
            onMenuAnchor = onOverflowMenuClick,
            isAudioOn = !isMuted,
            showBackButton = false,
        )

        TopBarActions(
            onCatchUpClick = {
                viewModel.onTabSelected(tab = AnalyticSchema.Properties.ActivityCenterPage.CATCH_UP)
            },
            onMarkAllWatchedClick = { viewModel.onMarkAllWatchedClick() },
            hasUnreadMessages = hasUnreadMessages,
        )

        val labelState = newPolosLabelState as? NewPolosLabelState.Visible
        val earliestUnreadMessageXid = labelState?.earliestUnreadMessageXid
        // When no label is visible, the count falls back to 0 and the label item isn't emitted.
        val unreadMessageCount = labelState?.count ?: 0
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            state = listState,
            contentPadding = PaddingValues(
                bottom = 16.dp,
            ),
            reverseLayout = true,
        ) {
            allPolosMessages.forEach { section ->
                section.messages.forEach { message ->
                    item(key = message.mxid) {
                        MaxAiActivityCenterMessageItem(
                            message = message,
                            onPlayClick = { viewModel.onAllMessagesThumbnailClick(message.mxid) },
                            onActionItemsClick = { viewModel.onAllMessagesActionItemClick(message.mxid) },
                            onMarkAsWatchedClick = { viewModel.onMarkMessageAsWatchedClick(message.mxid, message.isRead) },
                            onMentionClick = { viewModel.onAllMessagesMentionsClick(message.mxid) },
                            onSeeMoreClick = { onViewTranscriptClick(message.mxid) },
                        )
                    }

                    // The label item goes right after the earliest unread message, which puts it
                    // just above that message on screen. Its fixed key means only one message may
                    // match.
                    if (earliestUnreadMessageXid != null && message.mxid == earliestUnreadMessageXid) {
                        item(key = "new_polo_label") {
                            NewPolosLabel(count = unreadMessageCount)
                        }
                    }
                }

                val title = section.title?.getString(context)
                if (!title.isNullOrEmpty()) {
                    // The key comes from the title's toString, so two sections with equal titles
                    // would clash.
                    item(key = "section_${section.title}") {
                        SectionTitle(section)
                    }
                }
            }
        }
    }
}

@Composable
private fun TopBarActions(
    onCatchUpClick: () -> Unit,
    onMarkAllWatchedClick: () -> Unit,
    hasUnreadMessages: Boolean,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
    ) {
        SmallButton(
            onClick = onCatchUpClick,
            colors = DesignKitButtonDefaults.tertiaryButtonColors(),
        ) {
            Text("Catch Up")
        }
        SmallButton(
            onClick = onMarkAllWatchedClick,
            enabled = hasUnreadMessages,
            colors = DesignKitButtonDefaults.tertiaryButtonColors(disabledContainerColor = colorScheme.disabledText.copy(alpha = 0.12f), disabledContentColor = colorScheme.disabledText.copy(alpha = 0.3f)),
        ) {
            Text("Mark All Watched")
        }
    }
}

@DesignKitPreviews
@Composable
private fun Preview_MaxAiActivityCenterScreen() {
    DesignKitTheme {
    }
}
