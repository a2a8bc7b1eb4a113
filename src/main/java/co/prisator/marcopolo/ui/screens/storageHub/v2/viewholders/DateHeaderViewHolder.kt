/*
 * Shows a date header row in the storage hub list by formatting the bound entity's date into a
 * single text view.
 */
package co.prisator.marcopolo.ui.screens.storageHub.v2.viewholders

import android.view.ViewGroup
import co.prisator.marcopolo.databinding.ViewholderStorageHubDateHeaderBinding
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders.StorageHubViewHolder
import co.prisator.marcopolo.utils.layoutInflater
import java.time.format.DateTimeFormatter

class DateHeaderViewHolder(parent: ViewGroup) : StorageHubViewHolder(
    ViewholderStorageHubDateHeaderBinding.inflate(parent.context.layoutInflater, parent, false).root
) {

    /**
     * The binding inflated for the superclass isn't kept, so it is recovered from itemView to
     * reach the text view.
     */
    private val binding = ViewholderStorageHubDateHeaderBinding.bind(itemView)

    override fun bind(item: StorageHubRowEntity) {
        // Any other row type returns here and leaves the text from the holder's previous bind.
        val header = item as? StorageHubRowEntity.V2ArchiveType.DateHeader ?: return

        binding.dateTextview.text = header.date.format(DateTimeFormatter.ofPattern(DatePattern))
    }

    companion object {
        const val DatePattern = "MMM dd, yyyy"
    }
}
