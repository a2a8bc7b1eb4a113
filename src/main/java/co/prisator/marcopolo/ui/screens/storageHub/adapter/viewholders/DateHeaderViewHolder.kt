/*
 * Shows a date header row in the storage hub list, inflating its own layout and writing the row's
 * date into its text view on bind.
 */
package co.prisator.marcopolo.ui.screens.storageHub.adapter.viewholders

import android.view.ViewGroup
import co.prisator.marcopolo.databinding.ViewholderStorageHubDateHeaderBinding
import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity
import co.prisator.marcopolo.utils.layoutInflater
import java.time.format.DateTimeFormatter

class DateHeaderViewHolder(parent: ViewGroup) : StorageHubViewHolder(
    ViewholderStorageHubDateHeaderBinding.inflate(parent.context.layoutInflater, parent, false).root
) {
    private val binding = ViewholderStorageHubDateHeaderBinding.bind(itemView)

    override fun bind(item: StorageHubRowEntity) {
        if (item is StorageHubRowEntity.DateHeader) {
            // Other row types leave the text unchanged; "MMM dd, yyyy" turns 5 March 2024 into
            // "Mar 05, 2024" in an English locale.
            binding.dateTextview.text = item.date.format(DateTimeFormatter.ofPattern(DatePattern))
        }
    }

    companion object {
        const val DatePattern = "MMM dd, yyyy"
    }
}
