/*
 * Provides the create-group row of the conversation list as a layout-backed diffable item whose
 * content is static.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.createGroup

import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ConversationListCreateGroupBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

/**
 * The same stableId is passed as both model id and model, so items with equal ids diff as one
 * unchanged item.
 */
class ConversationListCreateGroupDiffableItem(stableId: Long) : DiffableViewItem<ConversationListCreateGroupBinding, Long>(
    stableId,
    stableId,
    R.layout.conversation_list_create_group
) {

    override fun initialize(view: View): ConversationListCreateGroupBinding {
        return ConversationListCreateGroupBinding.bind(view)
    }

    override fun bind(viewBinding: ConversationListCreateGroupBinding, position: Int) {
        // Nothing
    }
}
