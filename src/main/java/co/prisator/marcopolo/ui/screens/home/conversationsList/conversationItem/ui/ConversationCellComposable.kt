/*
 * Draws one conversation row by passing everything on to ConversationCellV2Reskin, and adapts the
 * click callback so callers receive the clicked item. Swipe handling is optional: onSwipe defaults
 * to a lambda that does nothing and swipeState defaults to null. A design-kit preview renders a
 * sample cell.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui

import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.widgets.SwipeState
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.reskin.ConversationCellV2Reskin

@Composable
fun ConversationCellComposable(
    conversation: ConversationItem,
    onConversationClicked: (ConversationItem) -> Unit,
    onWhatToWatchClicked: () -> Unit,
    onMoreActionClicked: (View) -> Unit,
    modifier: Modifier = Modifier,
    onSwipe: (SwipeState) -> Unit = {},
    swipeState: SwipeState? = null
) {
    // The click lambda captures `conversation`, so the reskin's no-argument callback reports the
    // same item that was given to this cell. swipeState is passed on under the name `state`.
    ConversationCellV2Reskin(
        conversation = conversation,
        onConversationClicked = { onConversationClicked(conversation) },
        onWhatToWatchClicked = onWhatToWatchClicked,
        onMoreActionClicked = onMoreActionClicked,
        modifier = modifier,
        onSwipe = onSwipe,
        state = swipeState
    )
}

@DesignKitPreviews
@Composable
fun ConversationCellComposableV2_Preview() {
    // The preview supplies only the required arguments, so it relies on the defaults: no swipe
    // state and a swipe handler that does nothing.
    ConversationCellComposable(
        conversation = ConversationCellPreview.CELEBRANT_WITH_SPARKLE_TRANSCRIPT,
        onConversationClicked = { },
        onWhatToWatchClicked = { },
        onMoreActionClicked = { }
    )
}
