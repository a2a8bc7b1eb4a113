/*
 * Presents one trashed conversation as a list row: ViewEntity works out the title, the count label
 * and the keyline flag from a ConversationRoom, and bind copies them onto the inflated binding.
 * The title is computed once, when ViewEntity is built, while the count label is rebuilt from
 * trashCount on each read.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trashOverview.views

import android.view.View

import androidx.core.view.isVisible

import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.getString
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.conversation.domain.ConversationTitleBuilder
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.StorageHubTrashOverviewConversationCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

import kotlinx.coroutines.runBlocking

class StorageHubTrashOverviewConversationCell(
    modelId: Long,
    val viewEntity: ViewEntity
) : DiffableViewItem<StorageHubTrashOverviewConversationCellBinding, StorageHubTrashOverviewConversationCell.ViewEntity>(
    modelId = modelId,
    model = viewEntity,
    layoutRes = R.layout.storage_hub_trash_overview_conversation_cell
) {

    override fun initialize(view: View): StorageHubTrashOverviewConversationCellBinding =
        StorageHubTrashOverviewConversationCellBinding.bind(view)

    override fun bind(viewBinding: StorageHubTrashOverviewConversationCellBinding, position: Int) {
        viewBinding.conversationImageView.setConversation(viewEntity.conversation)
        viewBinding.poloCountTextView.text = viewEntity.poloCountText.getString(viewBinding.root.context)
        viewBinding.bottomKeylineView.isVisible = viewEntity.isBottomKeylineVisible
        viewBinding.conversationTitleTextView.text = viewEntity.conversationTitle
    }

    class ViewEntity(
        val conversation: ConversationRoom,
        isLastInSection: Boolean,
        conversationTitleBuilder: ConversationTitleBuilder
    ) {
        /**
         * runBlocking holds the constructing thread until the suspend build call returns, and a
         * null title becomes an empty string so the text view always gets a non-null value.
         */
        val conversationTitle: String =
            runBlocking { conversationTitleBuilder.build(conversation, false) ?: "" }

        /**
         * The last row of a section drops its separator line.
         */
        val isBottomKeylineVisible: Boolean = !isLastInSection

        val poloCountText: StringResObject
            get() {
                val poloCount: Int = conversation.trashCount
                // Counts of 100 or more collapse to one fixed label, so 150 gives the max string;
                // below that, 3 picks the plural resource with 3 passed as both the format
                // argument and the third argument.
                return when { poloCount >= 100 -> StringResObject(R.string.trash_overview_conversation_max_polo_count); else -> StringResObject(R.plurals.trash_overview_conversation_polo_count, arrayOf(poloCount), poloCount) }
            }
    }
}
