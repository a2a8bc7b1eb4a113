/*
 * Shows a list row whose label gives the number of older chats not yet shown, using a string
 * resource filled with that count.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.listolderchats

import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ConversationListOlderChatsCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

/**
 * The stable id defaults to 1, so instances built without one share an id; the count is the
 * diffable content, so a new count rebinds the row.
 */
class ConversationListOlderChatsCell(
    stableId: Long = 1,
    private val showMoreCount: Int
) : DiffableViewItem<ConversationListOlderChatsCellBinding, Int>(
    stableId,
    showMoreCount,
    R.layout.conversation_list_older_chats_cell
) {
    override fun initialize(view: View): ConversationListOlderChatsCellBinding = ConversationListOlderChatsCellBinding.bind(view)

    override fun bind(viewBinding: ConversationListOlderChatsCellBinding, position: Int) {
        // The count is passed as text, so 12 fills the placeholder as "12".
        viewBinding.showOlderChatsLabel.text = viewBinding.showOlderChatsLabel.context.getString(
            R.string.conversation_list_show_older_chats_count,
            showMoreCount.toString()
        )
    }
}
