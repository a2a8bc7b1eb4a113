package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.ui

import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ConversationsListCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightedConversationItem

/**
 * Highlighted conversation list cell container. Will perform the bind step for a [HighlightedConversationItem].
 * @param highlightedConversationItem - The conversation item to be displayed
 * @param delegate - The delegate to be notified of highlight impression and overflow button clicks.
 */
class HighlightedConversationsListCell(
    private val highlightedConversationItem: HighlightedConversationItem,
    private val delegate: HighlightedConversationCellDelegate
) : DiffableViewItem<ConversationsListCellBinding, HighlightedConversationItem>(
        modelId = highlightedConversationItem.conversationItem.conversationId,
        model = highlightedConversationItem,
        layoutRes = R.layout.conversations_list_cell
    ) {
    override fun initialize(view: View): ConversationsListCellBinding = ConversationsListCellBinding.bind(view)

    /**
     * This runs on every bind, so the impression is reported again each time the cell is rebound,
     * not once per conversation.
     */
    override fun bind(viewBinding: ConversationsListCellBinding, position: Int) {
        val conversation = highlightedConversationItem.conversationItem
        viewBinding.configure(conversation)

        // Delegate out the highlight impression
        delegate.onHighlightImpression(highlightedConversationItem.highlightInfo)

        // The listener is set on every bind, so it always refers to the item bound most recently
        // rather than an earlier one.
        viewBinding.conversationsListCellOverflow.setOnClickListener { view ->
            delegate.onHighlightedOverflowMenuClicked(view, highlightedConversationItem)
        }
    }
}
