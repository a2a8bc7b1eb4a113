/*
 * Renders one video row of the storage hub list. bind accepts any row entity but acts only on a
 * VideoPolo: it stores the item, loads a thumbnail through Fresco, toggles the bookmark icon, sets
 * up the selection overlay and draws an optional coloured label chip. The click handlers are
 * attached once when the holder is built and read the stored item at click time, so after the
 * holder is recycled they report the xid of whichever row was bound last.
 */
package co.prisator.marcopolo.ui.screens.storageHub.adapter.viewholders

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import co.prisator.conversationscreen.addLabels.ui.gradientDrawable
import co.prisator.datalayer.message.domain.MessageLabelColor
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.TestVideoViewHolderBinding
import co.prisator.marcopolo.ui.screens.storageHub.adapter.MessageCellDelegate
import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity
import co.prisator.marcopolo.utils.layoutInflater
import co.prisator.marcopolo.utils.setImageResourceId
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

class VideoViewHolder(
    parent: ViewGroup,
    private val delegate: MessageCellDelegate? = null
) : StorageHubViewHolder(
    TestVideoViewHolderBinding.inflate(parent.context.layoutInflater, parent, false).root
) {
    /**
     * Last bound video row. It stays null until the first successful bind, and until then taps on
     * the selection views do nothing.
     */
    private var item: StorageHubRowEntity.VideoPolo? = null

    /**
     * Listeners are attached once per holder rather than on every bind, which is why they go
     * through the mutable item field instead of capturing a row.
     */
    private val binding = TestVideoViewHolderBinding.bind(itemView).apply {
        poloSelectionLayout.root.let { root ->
            root.setOnClickListener {
                item?.let { delegate?.messageCellClickedListener(it.xid) }
            }
            root.setOnLongClickListener {
                item?.let { delegate?.messageCellLongClickedListener(it.xid) }
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                true
            }
        }
        // The cover view and the checkbox forward the same click as the root, so a tap on any of
        // the three selects or opens the same row.
        poloSelectionLayout.selectionCoverView.setOnClickListener {
            item?.let {delegate?.messageCellClickedListener(it.xid) }
        }
        poloSelectionLayout.cellCheckbox.setOnClickListener {
            item?.let {delegate?.messageCellClickedListener(it.xid)  }
        }

    }

    override fun bind(item: StorageHubRowEntity) {
        // A non-video entity returns early and leaves both the views and the previously stored
        // item unchanged.
        val videoItem = item as? StorageHubRowEntity.VideoPolo ?: return
        this.item = videoItem
        // Without a video id there is no thumbnail to fetch, so show the placeholder and skip
        // the fetch.
        if (videoItem.videoId.isEmpty()) {
            binding.videoView.setImageResourceId(R.drawable.generic_placeholder)
        } else binding.videoView.let {
            val url =
                ApplicationIntf.getRestApi()?.thumbUrlForVideoIDAndToken(videoItem.videoId,
                    videoItem.readToken)
            // Passing the view's old controller lets Fresco reuse it on rebind instead of building
            // a fresh one every time.
            val pipelineBuilder = Fresco.newDraweeControllerBuilder()
                .setOldController(it.controller) as PipelineDraweeControllerBuilder
            // Only a low-resolution request is set, and it is resized to 90 by 90, so the
            // thumbnail is decoded at a small size.
            pipelineBuilder.setLowResImageRequest(
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(
                        ResizeOptions(90, 90))
                    .build())
            it.controller = pipelineBuilder.build()
        }
        binding.bookmarkedImageview.visibility = if (videoItem.isBookmarked) {
            View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so a row without a bookmark reserves no space for the
            // icon.
            View.GONE
        }

        binding.poloSelectionLayout.apply {
            configure(videoItem)
        }

        // Configure label overlay
        configureLabel(videoItem)
    }

    private fun configureLabel(data: StorageHubRowEntity.VideoPolo) {
        // A blank label such as "  " counts as no label, and the container is hidden.
        val hasLabel = !data.label.isNullOrBlank()
        binding.labelContainer.visibility = if (hasLabel) View.VISIBLE else View.GONE
        
        if (hasLabel) {
            val label = truncateLabel(data.label!!)
            binding.labelText.text = label
            
            // Apply label color
            val labelColorEnum = data.labelColor?.toInt()
                ?.let { colorId -> MessageLabelColor.entries.firstOrNull { it.id == colorId } }
                ?: MessageLabelColor.BLUE // Default to blue
            
            val drawable = labelColorEnum.gradientDrawable
            // Converts 12dp to pixels, for example a 24px radius on a screen with density 2.0.
            drawable.cornerRadius = 12f * binding.root.context.resources.displayMetrics.density
            binding.labelContainer.background = drawable
        }
    }
    
    /**
     * Caps a label at 3 lines, then at 50 characters. For example, "a\nb\nc\nd" becomes
     * "a\nb\nc…", and a 60-character label becomes its first 49 characters plus "…". The ellipsis
     * added by the line step counts toward the 50.
     */
    private fun truncateLabel(label: String): String {
        // Limit to 3 lines
        val lines = label.split('\n')
        val limitedLabel = if (lines.size > 3) {
            lines.take(3).joinToString("\n") + "\u2026"
        } else {
            label
        }
        
        // Truncate to 50 chars
        return if (limitedLabel.length > 50) {
            limitedLabel.take(49) + "\u2026"
        } else {
            limitedLabel
        }
    }
}
