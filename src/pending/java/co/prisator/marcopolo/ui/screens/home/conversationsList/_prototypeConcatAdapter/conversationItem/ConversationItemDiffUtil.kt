/*
 * Lets a list differ treat two conversation items as the same row when their conversationId
 * matches, so updates to a conversation rebind its row instead of replacing it.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList._prototypeConcatAdapter.conversationItem

import androidx.recyclerview.widget.DiffUtil
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItem

internal class ConversationItemDiffUtil : DiffUtil.ItemCallback<ConversationItem>() {
    override fun areItemsTheSame(
        oldItem: ConversationItem,
        newItem: ConversationItem
    ) = oldItem.conversationId == newItem.conversationId

    /**
     * Uses ==, so whether a row is redrawn depends on ConversationItem's equals.
     */
    override fun areContentsTheSame(
        oldItem: ConversationItem,
        newItem: ConversationItem
    ) = oldItem == newItem
}
