/*
 * Renders one row of the home conversation list by handing ConversationCellLayout the colors and
 * composable slots it fills: avatar, title, status, sub-status, badge and a trailing preview-mode
 * icon. A row click is wrapped so the caller receives this conversation item. The more-action
 * click and swipe changes pass straight through to the layout. Swipe state is hoisted: the caller
 * supplies the current state and gets updates through onSwipe. A preview function stacks several
 * sample conversations in a column.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.reskin

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.getBackgroundMedium
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.getSecondaryText
import co.prisator.designsystem.widgets.SwipeState
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.ConversationCellPreview
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.widgets.ConversationBadgeComposable
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.widgets.ConversationCellLayout
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.widgets.ConversationSubStatusText

/**
 * Conversation V2 Reskin cell that uses the Conversation Cell Layout for the
 * conversation cell structure and styling.
 *
 * SEE CONVERSATION CELL LAYOUT
 *
 *
 * @param conversation the conversation with message and state data to display
 * @param modifier modifier applied to the cell layout
 * @param onSwipe execute logic in response to the StartSwipe event
 * @param state the latest swipe from previous cell recomposition; enables state sharing between cells
 * @param onWhatToWatchClicked function called when preview mode button is clicked
 * @param onMoreActionClicked function called when more action button is clicked
 */
@Composable
fun ConversationCellV2Reskin(
    conversation: ConversationItem,
    onConversationClicked: (ConversationItem) -> Unit,
    onWhatToWatchClicked: () -> Unit,
    onMoreActionClicked: (View) -> Unit,
    modifier: Modifier = Modifier,
    onSwipe: (SwipeState) -> Unit = {},
    state: SwipeState? = null,
) {
    // Populate swipe swatches
    val background = getBackgroundMedium(DesignKitTheme.colorScheme)
    // Slate becomes the swipe action's background and walter its content color. They color only
    // the revealed swipe action, while the row itself uses the theme's medium background.
    val swatchPrimaryColor = MPColor.slate
    val swatchSecondaryColor = MPColor.walter

    // The caller's modifier goes to the layout only. The avatar gets a fresh Modifier sized 64 by
    // 80 dp, so outside modifiers never reach the image. The trailing icon's tint follows the
    // bold-text rule: it uses the primary text color only when the conversation is unread and not
    // blocked. For example, an unread but blocked conversation gets the secondary color. The 18 dp
    // icon calls onWhatToWatchClicked without passing the conversation.
    ConversationCellLayout(
        onConversationClicked = { onConversationClicked(conversation) },
        onMoreActionClicked = onMoreActionClicked,
        modifier = modifier,
        onSwipeStateChange = onSwipe,
        swipeState = state,
        backgroundColor = background,
        swipeActionBackgroundColor = swatchPrimaryColor,
        swipeActionContentColor = swatchSecondaryColor,
        avatar = { ConversationImageV2Reskin(conversation, modifier = Modifier.size(64.dp, 80.dp)) },
        title = { ConversationTitleTextV2Reskin(conversation) },
        status = { ConversationStatusTextV2Reskin(conversation) },
        subStatus = { ConversationSubStatusText(conversation.subStatus, DesignKitTheme.typography.footnote) },
        badge = { ConversationBadgeComposable(conversation.badge) },
        trailingMenu = {
            val previewImageId = R.drawable.ic_preview_mode
            val previewImage = painterResource(id = previewImageId)
            val messageBold =
                !conversation.isRead && !conversation.isBlocked
            val previewImageColor =
                if (messageBold) getPrimaryText(DesignKitTheme.colorScheme) else getSecondaryText(DesignKitTheme.colorScheme)
            val previewImageColorFilter = ColorFilter.tint(previewImageColor)

            val contentDescription = stringResource(id = R.string.content_description_show_what_to_watch_tab_button)

            Image(
                previewImage,
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(18.dp)
                    .clickable { onWhatToWatchClicked() },
                colorFilter = previewImageColorFilter
            )
        }
    )
}

/**
 * Design-system preview entry that renders sample cells without any real data source.
 */
@DesignKitPreviews
@Composable
fun ConversationCellV2_Preview() {
    // Cells stack top to bottom in declaration order, start-aligned, with no spacing added between
    // them.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The three empty lambdas fill the positional callbacks in order: conversation click,
        // what-to-watch click, then more-action click. Swipe state stays null and onSwipe keeps
        // its no-op default.
        ConversationCellV2Reskin(
            ConversationCellPreview.CELEBRANT_WITH_SPARKLE_TRANSCRIPT,
            {}, {}, {}
        )
        ConversationCellV2Reskin(
            ConversationCellPreview.SHARECAST_UNWATCHED_FOLLOWUP, {}, {}, {}
        )
        // These samples reuse the same no-op callbacks, so tapping or swiping in the preview
        // triggers nothing.
        ConversationCellV2Reskin(ConversationCellPreview.POLO_SENT_WITH_MENTION, {}, {}, {})
        ConversationCellV2Reskin(ConversationCellPreview.TEST_BOT, {}, {}, {})
        ConversationCellV2Reskin(ConversationCellPreview.ACTION_ITEM_TRANSCRIPT, {}, {}, {})
        ConversationCellV2Reskin(ConversationCellPreview.PRO_BROADCAST, {}, {}, {})
    }
}
