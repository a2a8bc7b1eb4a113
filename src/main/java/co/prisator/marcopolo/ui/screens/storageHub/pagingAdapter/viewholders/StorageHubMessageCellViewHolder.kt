/*
 * Binds one message row of the storage hub, a video or a note, to a shared cell layout. bind
 * stores the row and wires clicks to the Delegate with the message's xid. It then applies the
 * selection cover, checkbox, bookmark and video or note visibility, and fills content through the
 * branch for the row's subtype. Taps on the cover and on the checkbox report the same click as the
 * cell itself.
 */
package co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders

import android.net.Uri
import android.view.View
import androidx.core.view.isVisible
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.databinding.ViewholderStorageHubMessageCellBinding
import co.prisator.marcopolo.ui.screens.conversation.setNoteText
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

class StorageHubMessageCellViewHolder(
    view: View,
    private val delegate: Delegate? = null
) : StorageHubViewHolder(view) {

    val binding = ViewholderStorageHubMessageCellBinding.bind(view)
    /**
     * Holds the row last bound, so holders of this cell can read which message it shows. It is
     * null until the first bind with a message row.
     */
    var entity: StorageHubRowEntity.MessageViewEntity? = null
        private set

    override fun bind(item: StorageHubRowEntity) {
        val messageViewEntity = item as? StorageHubRowEntity.MessageViewEntity ?: return
        this.entity = messageViewEntity

        // Listeners are replaced on every bind because holders are recycled and each lambda
        // captures this row's xid.
        binding.root.setOnClickListener {
            delegate?.messageCellClickedListener(messageViewEntity.xid)
        }
        binding.root.setOnLongClickListener {
            delegate?.messageCellLongClickedListener(messageViewEntity.xid)
            // Returning true marks the long press as consumed.
            true
        }

        setupMessageView(messageViewEntity)

        // Message subtypes other than these two get only the shared setup above.
        when (messageViewEntity) {
            is StorageHubRowEntity.VideoMessageViewEntity -> setupVideoMessage(messageViewEntity)
            is StorageHubRowEntity.NoteMessageViewEntity -> setupNoteMessage(messageViewEntity)
        }
    }

    private fun setupMessageView(message: StorageHubRowEntity.MessageViewEntity) {
        binding.selectionCoverView.apply {
            isEnabled = message.isSelectionCoverEnabled
            isVisible = message.isSelectionCoverVisible
            isSelected = message.isSelectionCoverSelected
            setOnClickListener { delegate?.messageCellClickedListener(message.xid) }
        }
        binding.cellCheckbox.apply {
            isEnabled = message.isCheckboxEnabled
            isVisible = message.isCheckboxVisible
            isChecked = message.isCheckboxChecked
            setOnClickListener { delegate?.messageCellClickedListener(message.xid) }
        }
        binding.bookmarkedImageview.isVisible = message.isBookmarked
        binding.videoView.isVisible = message.videoViewVisible
        binding.noteView.root.isVisible = message.noteViewVisible
    }

    private fun setupVideoMessage(message: StorageHubRowEntity.VideoMessageViewEntity) {
        // Without a video id the drawee is cleared so it shows no thumbnail from an earlier bind.
        val videoId = message.videoXID ?: run {
            binding.videoView.controller = null
            return
        }

        val draweeView = binding.videoView
        // The thumbnail URL comes from the REST API using the video id and the row's read token.
        // When getRestApi returns null, thumbUrl is null.
        val thumbUrl = ApplicationIntf.getRestApi()?.thumbUrlForVideoIDAndToken(videoId, message.readToken)

        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(draweeView.controller)
            .setLowResImageRequest(
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(thumbUrl))
                    .setResizeOptions(ResizeOptions(THUMB_RES_WIDTH, THUMB_RES_HEIGHT))
                    .build()
            )
            .build()

        draweeView.controller = controller
    }

    private fun setupNoteMessage(message: StorageHubRowEntity.NoteMessageViewEntity) {
        with(binding.noteView) {
            setNoteText(
                message.text ?: "",
                message.textBackgroundRes
            )
        }
    }

    companion object {
        private const val THUMB_RES_WIDTH = 90
        private const val THUMB_RES_HEIGHT = 90
    }

    interface Delegate {
        fun messageCellClickedListener(messageXid: String)
        fun messageCellLongClickedListener(messageXid: String)
    }
}
