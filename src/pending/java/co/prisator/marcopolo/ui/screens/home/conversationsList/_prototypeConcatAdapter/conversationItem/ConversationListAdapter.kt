/*
 * Diffing list adapter for conversation rows: submitted lists are compared with
 * ConversationItemDiffUtil, and each bound position hands its item to the holder's configure.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList._prototypeConcatAdapter.conversationItem

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItem

internal class ConversationListAdapter : ListAdapter<ConversationItem, ConversationItemViewHolder>(
    ConversationItemDiffUtil()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationItemViewHolder {
        return ConversationItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ConversationItemViewHolder, position: Int) {
        // getItem reads from the most recently applied list.
        holder.configure(getItem(position))
    }
}
