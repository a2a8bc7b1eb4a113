/*
 * Turns a list of SuggestedFriendItem into SuggestedFriendItemViewHolder rows for one section,
 * with SuggestedFriendItemDiffUtil working out list changes. Each click also passes this adapter's
 * section, so one shared handler can tell where it came from.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.SuggestedFriendItem

class SuggestedFriendsAdapter(
    private val section: SuggestedFriendsSectionType,
    private val onWaveClicked: (item: SuggestedFriendItem.Wave, SuggestedFriendsSectionType) -> Unit,
    private val onActionClicked: (item: SuggestedFriendItem, SuggestedFriendsSectionType) -> Unit
) :
    ListAdapter<SuggestedFriendItem, SuggestedFriendItemViewHolder>(SuggestedFriendItemDiffUtil()) {

    /**
     * Adapts the holder's one-argument callbacks by adding the fixed section.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestedFriendItemViewHolder =
        SuggestedFriendItemViewHolder({ onWaveClicked(it, section) }, { onActionClicked(it, section) }, parent)

    /**
     * Each bind reconfigures the holder with whatever item is now at position.
     */
    override fun onBindViewHolder(holder: SuggestedFriendItemViewHolder, position: Int) =
        holder.configure(getItem(position))
}
