/*
 * Shows a message row in the storage hub list with selection controls, a bookmark icon and note
 * text. bind stores the row so that the click handlers set once in init can report its xid to the
 * optional delegate. Until the first bind, those handlers do nothing.
 */
package co.prisator.marcopolo.ui.screens.storageHub.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import co.prisator.marcopolo.databinding.TestMessageViewHolderBinding
import co.prisator.marcopolo.ui.screens.conversation.setNoteText
import co.prisator.marcopolo.ui.screens.storageHub.adapter.MessageCellDelegate
import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity
import co.prisator.marcopolo.utils.layoutInflater

class MessageViewHolder(parent: ViewGroup, private val delegate: MessageCellDelegate? = null) : StorageHubViewHolder(
    TestMessageViewHolderBinding.inflate(parent.context.layoutInflater, parent, false).root
) {

    private val binding = TestMessageViewHolderBinding.bind(itemView)
    /**
     * Null until bind receives a MessagePolo, and replaced on each rebind, so a recycled holder
     * reports the row it currently shows.
     */
    private var item: StorageHubRowEntity.MessagePolo? = null

    init {
        binding.root.setOnClickListener {
            item?.let {
                delegate?.messageCellClickedListener(it.xid)
            }
        }
        binding.root.setOnLongClickListener {
            item?.let {
                delegate?.messageCellLongClickedListener(it.xid)
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }
        binding.poloSelectionLayout.let {
            // The cover and the checkbox send taps to the same click callback as the row itself.
            it.selectionCoverView.setOnClickListener {
                item?.let {
                    delegate?.messageCellClickedListener(it.xid)
                }
            }
            it.cellCheckbox.setOnClickListener {
                item?.let {
                    delegate?.messageCellClickedListener(it.xid)
                }
            }
        }
    }

    override fun bind(item: StorageHubRowEntity) {
        (item as? StorageHubRowEntity.MessagePolo)?.let {
            this.item = it

            binding.poloSelectionLayout.configure(it)

            binding.bookmarkedImageview.visibility = if (it.isBookmarked) {
                View.VISIBLE
            } else {
                View.GONE
            }

            binding.noteCell.setNoteText(it.message ?: "", it.textBackgroundRes)
        }
    }
}
