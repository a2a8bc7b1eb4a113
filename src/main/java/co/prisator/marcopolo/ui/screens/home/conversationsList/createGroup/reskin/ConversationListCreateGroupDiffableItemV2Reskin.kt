/*
 * Hosts the Compose create-group cell inside a view-based diffable list and forwards its taps to a
 * GroupCellDelegate. Binding sets the cell as the content of the layout's root compose view.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.createGroup.reskin

import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ComposeDiffableItemBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListCellFactory

/**
 * Model id and model are both the fixed CreateGroupCell id, so every instance diffs as the same,
 * unchanged item.
 */
class ConversationListCreateGroupDiffableItemV2Reskin(
    private val delegate: GroupCellDelegate
) : DiffableViewItem<ComposeDiffableItemBinding, Long>(
    modelId = ConversationsListCellFactory.ConversationListCellIds.CreateGroupCell.id,
    model = ConversationsListCellFactory.ConversationListCellIds.CreateGroupCell.id,
    layoutRes = R.layout.compose_diffable_item
) {

    override fun initialize(view: View): ComposeDiffableItemBinding {
        return ComposeDiffableItemBinding.bind(view)
    }

    override fun bind(viewBinding: ComposeDiffableItemBinding, position: Int) {
        viewBinding.root.setContent {
            ConversationListCreateGroupCell(onClick = delegate::onCreateGroupClicked)
        }
    }
}
