/*
 * Displays a message row and forwards taps to an optional delegate, using the xid of the last
 * bound message. The listeners are attached once in init and read the stored item at click time. A
 * recycled holder therefore reports whichever message it currently shows.
 */
package co.prisator.marcopolo.ui.screens.storageHub.v2.viewholders

import android.view.ViewGroup
import androidx.core.view.isVisible
import co.prisator.marcopolo.databinding.TestMessageViewHolderBinding
import co.prisator.marcopolo.ui.screens.conversation.setNoteText
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders.StorageHubMessageCellViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders.StorageHubViewHolder
import co.prisator.marcopolo.utils.layoutInflater

class MessageViewHolder(
    parent: ViewGroup,
    private val delegate: StorageHubMessageCellViewHolder.Delegate? = null
) : StorageHubViewHolder(
    TestMessageViewHolderBinding.inflate(parent.context.layoutInflater, parent, false).root
) {

    private val binding = TestMessageViewHolderBinding.bind(itemView)
    /**
     * Null until the first MessagePolo bind, and while null every click handler does nothing.
     */
    private var item: StorageHubRowEntity.V2ArchiveType.MessagePolo? = null

    init {
        with(binding) {
            root.setOnClickListener {
                val item = item ?: return@setOnClickListener

                delegate?.messageCellClickedListener(item.xid)
            }
            root.setOnLongClickListener {
                // Returning true consumes the long press even when there is no item, so no click
                // follows it.
                val item = item ?: return@setOnLongClickListener true

                delegate?.messageCellLongClickedListener(item.xid)
                true
            }
            // The selection cover and the checkbox send the same messageCellClickedListener call
            // as a tap on the row itself.
            poloSelectionLayout.selectionCoverView.setOnClickListener {
                val item = item ?: return@setOnClickListener

                delegate?.messageCellClickedListener(item.xid)
            }
            poloSelectionLayout.cellCheckbox.setOnClickListener {
                val item = item ?: return@setOnClickListener

                delegate?.messageCellClickedListener(item.xid)
            }
        }
    }

    override fun bind(item: StorageHubRowEntity) {
        // A non-MessagePolo item returns early and leaves both the views and the stored item from
        // the previous bind.
        val messagePolo = item as? StorageHubRowEntity.V2ArchiveType.MessagePolo ?: return

        this.item = messagePolo

        with(binding) {
            poloSelectionLayout.configure(messagePolo)

            bookmarkedImageview.isVisible = messagePolo.isBookmarked

            // A null message is shown as empty text.
            noteCell.setNoteText(messagePolo.message ?: "", messagePolo.textBackgroundRes)
        }
    }
}
