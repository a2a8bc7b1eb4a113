/*
 * Tells DiffUtil how to match storage hub rows between page snapshots. Rows of different classes
 * never match, headers match by their month or date, message rows match by xid, and any other row
 * matches by equality. Contents compare by full equality, so any changed field in a matched row
 * triggers a rebind.
 */
package co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter

import androidx.recyclerview.widget.DiffUtil

internal object StorageHubViewEntityDiffUtil : DiffUtil.ItemCallback<StorageHubRowEntity>() {
    override fun areItemsTheSame(
        oldItem: StorageHubRowEntity,
        newItem: StorageHubRowEntity,
    ) = when {
        // Checking the class first means the casts in the branches below cannot fail.
        oldItem::class.java != newItem::class.java -> false
        oldItem is StorageHubRowEntity.MonthHeaderRowEntity ->
            oldItem.month == (newItem as StorageHubRowEntity.MonthHeaderRowEntity).month
        // Two date headers for the same date count as one row, even if their other fields differ.
        oldItem is StorageHubRowEntity.DateHeaderRowEntity ->
            oldItem.date == (newItem as StorageHubRowEntity.DateHeaderRowEntity).date
        oldItem is StorageHubRowEntity.MessageViewEntity ->
            oldItem.xid == (newItem as StorageHubRowEntity.MessageViewEntity).xid
        oldItem is StorageHubRowEntity.UpsellEntity ->
            oldItem == (newItem as? StorageHubRowEntity.UpsellEntity)
        else ->
            oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: StorageHubRowEntity,
        newItem: StorageHubRowEntity
    ) = oldItem == newItem
}
