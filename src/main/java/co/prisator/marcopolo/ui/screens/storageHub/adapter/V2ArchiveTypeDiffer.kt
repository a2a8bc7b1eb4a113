package co.prisator.marcopolo.ui.screens.storageHub.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same item when their ids match (a polo's xid, a header's date, the footer's data),
 * and unchanged when they are equal.
 */
object V2ArchiveTypeDiffer : DiffUtil.ItemCallback<StorageHubRowEntity>() {
    override fun areItemsTheSame(oldItem: StorageHubRowEntity, newItem: StorageHubRowEntity): Boolean =
        oldItem::class == newItem::class && oldItem.id == newItem.id

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: StorageHubRowEntity, newItem: StorageHubRowEntity): Boolean =
        oldItem == newItem
}
