package co.prisator.marcopolo.ui.screens.storageHub.v2

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity.V2ArchiveType

/**
 * Rows are the same item when their ids match (a polo's xid, a header's date, the wrapped footer
 * or upsell entity), and unchanged when they are equal.
 */
object V2ArchiveTypeDiffer : DiffUtil.ItemCallback<V2ArchiveType>() {
    override fun areItemsTheSame(oldItem: V2ArchiveType, newItem: V2ArchiveType): Boolean =
        oldItem::class == newItem::class && oldItem.id == newItem.id

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: V2ArchiveType, newItem: V2ArchiveType): Boolean =
        oldItem == newItem
}
