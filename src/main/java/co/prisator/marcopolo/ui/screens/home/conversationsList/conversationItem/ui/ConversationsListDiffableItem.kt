/*
 * Wraps one ConversationItem as a diffable list row, keyed by conversationId, whose content is
 * drawn with Compose. bind() renders ConversationCellComposable on the binding root and routes
 * each of its callbacks to the delegate. A Compose state holding a target SwipeState lets the row
 * be told from outside to close its swipe actions.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui

import android.view.View
import androidx.compose.runtime.mutableStateOf
import co.prisator.designsystem.widgets.SwipeState
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.ComposeDiffableItemBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItem

internal class ConversationsListDiffableItem(
    override val conversation: ConversationItem,
    private val delegate: ConversationCellTranscriptDelegate
) : DiffableViewItem<ComposeDiffableItemBinding, ConversationItem>(
        modelId = conversation.conversationId,
        model = conversation,
        layoutRes = R.layout.compose_diffable_item
    ),
    ConversationItemCell {

    /**
     * Null means no forced position. setContent reads this state, so assigning a new value
     * recomposes the cell with that swipeState.
     */
    private var snapTo = mutableStateOf<SwipeState?>(null)

    override fun initialize(view: View) =
        ComposeDiffableItemBinding.bind(view)

    override fun bind(
        viewBinding: ComposeDiffableItemBinding,
        position: Int
    ) {
        viewBinding.root.setContent {
            ConversationCellComposable(
                conversation = conversation,
                onConversationClicked = { delegate.onConversationClicked(it) },
                onWhatToWatchClicked = {
                    delegate.onShowWhatToWatchClicked(conversation.conversationId, AnalyticSchema.Properties.ConvoPreviewReferrer.HOMESCREEN)
                },
                onMoreActionClicked = { view ->
                    delegate.onShowSwipeOverflowMenu(view, conversation) {
                        // Passed as onDismissed, so the actions snap hidden once the menu is
                        // dismissed. onSwipe resets the value to null, so a later HIDE_ACTIONS
                        // counts as a change and recomposes again.
                        snapTo.value = SwipeState.HIDE_ACTIONS
                    }
                },
                onSwipe = { swipeState ->
                    snapTo.value = null
                    delegate.onSwipeCell(conversation, swipeState)
                },
                swipeState = snapTo.value
            )
        }
    }
}
