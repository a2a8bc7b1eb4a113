/*
 * A list cell for the create-group entry whose model is its own stable id, so the differ sees no
 * content change while the id stays the same.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.createGroup

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ConversationListCreateGroupBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

@StabilityInferred(parameters = 1)
class ConversationListCreateGroupCell(stableId: Long) :
    DiffableViewItem<ConversationListCreateGroupBinding, Long>(
        modelId = stableId,
        model = stableId,
        layoutRes = R.layout.conversation_list_create_group
    ) {

    override fun initialize(view: View): ConversationListCreateGroupBinding {
        return ConversationListCreateGroupBinding.bind(view)
    }

    /**
     * Nothing is bound, so the cell shows only what its layout defines.
     */
    override fun bind(viewBinding: ConversationListCreateGroupBinding, position: Int) {
        // no-op
    }
}
