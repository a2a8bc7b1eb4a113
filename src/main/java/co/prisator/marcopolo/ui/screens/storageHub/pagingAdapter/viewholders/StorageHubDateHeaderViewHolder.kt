/*
 * Shows one date header row in the storage hub list. The row's date is written as text with a
 * three-letter month, a two-digit day and a four-digit year, using the default locale's month
 * names.
 */
package co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders

import android.view.View
import co.prisator.marcopolo.databinding.ViewholderStorageHubDateHeaderBinding
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity
import java.time.format.DateTimeFormatter

class StorageHubDateHeaderViewHolder(view: View) : StorageHubViewHolder(view) {
    companion object {
        const val DatePattern = "MMM dd, yyyy"
    }

    val binding = ViewholderStorageHubDateHeaderBinding.bind(view)

    override fun bind(item: StorageHubRowEntity) {
        // A row of any other kind returns here and leaves the view unchanged.
        val headerData = item as? StorageHubRowEntity.DateHeaderRowEntity ?: return
        binding.dateTextview.text = headerData.date.format(DateTimeFormatter.ofPattern(DatePattern))
    }
}
