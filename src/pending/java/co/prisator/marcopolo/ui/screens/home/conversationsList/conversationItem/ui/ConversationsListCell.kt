/*
 * A view-based row for one conversation in a diffable list. The conversation id is the item's
 * identity and the conversation is its content, with conversations_list_cell as the layout.
 * Binding fills the views through configure and sends overflow taps to the delegate.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ConversationsListCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItem
import android.view.View

class ConversationsListCell(
    override val conversation: ConversationItem,
    private val delegate: ConversationsListCellDelegate
) : DiffableViewItem<ConversationsListCellBinding, ConversationItem>(conversation.conversationId, conversation, R.layout.conversations_list_cell),
    ConversationItemCell {

    override fun initialize(view: View): ConversationsListCellBinding = ConversationsListCellBinding.bind(view)

    override fun bind(viewBinding: ConversationsListCellBinding, position: Int) {
        viewBinding.configure(conversation)
        // The listener is set again on every bind, so it always holds the conversation from the
        // latest bind.
        viewBinding.conversationsListCellOverflow.setOnClickListener {
            delegate.onOverflowMenuClicked(it, conversation.conversationId)
        }
    }
}
