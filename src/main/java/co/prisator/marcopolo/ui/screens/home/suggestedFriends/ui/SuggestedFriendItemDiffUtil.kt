package co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui

import androidx.recyclerview.widget.DiffUtil
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.SuggestedFriendItem

/**
 * Two suggestions are the same row when they are the same kind of card for the same user; the
 * row is redrawn when any field differs.
 */
class SuggestedFriendItemDiffUtil : DiffUtil.ItemCallback<SuggestedFriendItem>() {
    override fun areItemsTheSame(oldItem: SuggestedFriendItem, newItem: SuggestedFriendItem): Boolean =
        oldItem::class == newItem::class && oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: SuggestedFriendItem, newItem: SuggestedFriendItem): Boolean =
        oldItem == newItem
}
