/*
 * A diffable list row that hosts Compose content instead of inflated views. It is keyed on the
 * conversation id and uses compose_diffable_item as its layout. On bind, it sets
 * ConversationCellComposable as the root's content and connects the two callbacks to the
 * delegate's overflow and more actions.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui

import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ComposeDiffableItemBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItem

class ConversationsListComposableCell(
    override val conversation: ConversationItem,
    private val delegate: ConversationCellWithMoreButtonDelegate
) : DiffableViewItem<ComposeDiffableItemBinding, ConversationItem>(
    conversation.conversationId,
    conversation,
    R.layout.compose_diffable_item
), ConversationItemCell {

    override fun initialize(view: View): ComposeDiffableItemBinding = ComposeDiffableItemBinding.bind(view)

    override fun bind(viewBinding: ComposeDiffableItemBinding, position: Int) {
        viewBinding.root.setContent {
            // A null view from the overflow callback is ignored, so onOverflowMenuClicked only
            // ever gets a real view.
            ConversationCellComposable(
                conversation,
                { view: View? -> view?.let { delegate.onOverflowMenuClicked(it, conversation.conversationId) } },
                { delegate.onConversationCellMoreClicked(conversation.conversationId) }
            )
        }
    }
}
