package co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui

import androidx.recyclerview.widget.DiffUtil

/**
 * Contacts are the same row when their ids match; the row is redrawn when any field differs.
 */
class SuggestedContactViewEntityDiffCallback : DiffUtil.ItemCallback<SuggestedContactViewEntity>() {
    override fun areItemsTheSame(oldItem: SuggestedContactViewEntity, newItem: SuggestedContactViewEntity): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: SuggestedContactViewEntity, newItem: SuggestedContactViewEntity): Boolean =
        oldItem == newItem
}
