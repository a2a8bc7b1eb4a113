/*
 * Shows one video row of the storage hub list: a Fresco-loaded thumbnail, or a placeholder when
 * the row has no video id, plus a bookmark marker and the selection overlay. Click listeners are
 * attached once at construction and read the item field, which each bind overwrites, so taps
 * report the xid of the row currently shown.
 */
package co.prisator.marcopolo.ui.screens.storageHub.v2.viewholders

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.TestVideoViewHolderBinding
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders.StorageHubMessageCellViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders.StorageHubViewHolder
import co.prisator.marcopolo.utils.layoutInflater
import co.prisator.marcopolo.utils.setImageResourceId
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

class VideoViewHolder(
    parent: ViewGroup,
    private val delegate: StorageHubMessageCellViewHolder.Delegate? = null
) : StorageHubViewHolder(
    TestVideoViewHolderBinding.inflate(parent.context.layoutInflater, parent, false).root
) {
    /**
     * Holds the last bound row; it is null until the first bind, and taps before then call
     * nothing.
     */
    private var item: StorageHubRowEntity.V2ArchiveType.VideoPolo? = null
    private val v = TestVideoViewHolderBinding.bind(itemView)

    init {
        v.poloSelectionLayout.run {
            root.setOnClickListener { item?.let { delegate?.messageCellClickedListener(it.xid) } }
            // Returns true so the long press counts as handled even when no item or delegate is
            // set.
            root.setOnLongClickListener { item?.let { delegate?.messageCellLongClickedListener(it.xid) }; true }
            selectionCoverView.setOnClickListener { item?.let { delegate?.messageCellClickedListener(it.xid) } }
            cellCheckbox.setOnClickListener { item?.let { delegate?.messageCellClickedListener(it.xid) } }
        }
    }

    override fun bind(item: StorageHubRowEntity) {
        val videoPolo = item as? StorageHubRowEntity.V2ArchiveType.VideoPolo ?: return
        this.item = videoPolo
        // The early return skips building a thumbnail URL but still sets the bookmark and
        // selection state, so a recycled cell does not keep the previous row's values.
        if (videoPolo.videoId.isEmpty()) {
            // No video id yet, so show the placeholder instead of a thumbnail
            v.videoView.setImageResourceId(R.drawable.generic_placeholder)
            v.bookmarkedImageview.visibility = if (videoPolo.isBookmarked) View.VISIBLE else View.GONE
            v.poloSelectionLayout.configure(videoPolo)
            return
        }

        val thumbUrl = ApplicationIntf.getRestApi()?.thumbUrlForVideoIDAndToken(
            videoPolo.videoId, videoPolo.readToken
        )
        val draweeController = Fresco.newDraweeControllerBuilder()
            .setOldController(v.videoView.controller)
            .setLowResImageRequest(
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(thumbUrl))
                    .setResizeOptions(ResizeOptions(90, 90))
                    .build())
            .build()

        v.videoView.controller = draweeController
        v.bookmarkedImageview.visibility = if (videoPolo.isBookmarked) View.VISIBLE else View.GONE
        v.poloSelectionLayout.configure(videoPolo)
    }
}
