/*
 * Wraps a highlighted conversation as a diffable list row whose layout is bound through view
 * binding and whose content is drawn by a Compose conversation cell. Each bind first reports a
 * highlight impression, then sets the Compose content. Clicks and swipes go to the transcript
 * delegate; the overflow menu goes to the highlight delegate. A held swipe state is passed into
 * the cell and cleared on every swipe before the swipe is forwarded.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.ui

import android.view.View
import androidx.compose.runtime.mutableStateOf
import co.prisator.designsystem.widgets.SwipeState
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.ComposeDiffableItemBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.ConversationCellComposable
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.ConversationCellTranscriptDelegate
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightedConversationItem

/**
 * The conversation id is the stable id and the whole highlighted item is the diffable content, so
 * the row is keyed by conversation.
 */
class HighlightedConversationsListComposableCell(
    private val item: HighlightedConversationItem,
    private val delegate: ConversationCellTranscriptDelegate,
    private val highlightDelegate: HighlightedConversationCellDelegate
) : DiffableViewItem<ComposeDiffableItemBinding, HighlightedConversationItem>(
    item.conversationItem.conversationId,
    item,
    R.layout.compose_diffable_item
) {
    private val conversation = item.conversationItem
    /**
     * Starts as null and is set back to null on each swipe; it is read inside the Compose content,
     * so changing it recomposes the cell.
     */
    private var snapTo = mutableStateOf<SwipeState?>(null)

    override fun initialize(view: View): ComposeDiffableItemBinding {
        return ComposeDiffableItemBinding.bind(view)
    }

    override fun bind(viewBinding: ComposeDiffableItemBinding, position: Int) {
        // Runs on every bind call, so a row that is rebound reports its impression again.
        highlightDelegate.onHighlightImpression(item.highlightInfo)
        viewBinding.root.setContent {
            // The overflow callback receives the full highlighted item rather than only the
            // conversation, so the highlight delegate can use its highlight info.
            ConversationCellComposable(
                conversation = conversation,
                onConversationClicked = { delegate.onConversationClicked(it) },
                onWhatToWatchClicked = {
                    delegate.onShowWhatToWatchClicked(
                        conversationId = conversation.conversationId,
                        referrer = AnalyticSchema.Properties.ConvoPreviewReferrer.HOMESCREEN
                    )
                },
                onMoreActionClicked = { view -> highlightDelegate.onHighlightedOverflowMenuClicked(view, item) },
                onSwipe = { swipeState ->
                    snapTo.value = null
                    delegate.onSwipeCell(conversation, swipeState)
                },
                swipeState = snapTo.value
            )
        }
    }
}
