/*
 * Shows a month header row in the storage hub list. On bind it writes the full month name and
 * year, and it keeps the bound row in entity, which is readable outside but set only here.
 */
package co.prisator.marcopolo.ui.screens.storageHub.adapter.viewholders

import android.view.ViewGroup
import co.prisator.marcopolo.databinding.ViewholderStorageHubMonthHeaderBinding
import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity
import co.prisator.marcopolo.utils.layoutInflater
import java.time.format.DateTimeFormatter

class MonthHeaderViewHolder(parent: ViewGroup) : StorageHubViewHolder(
    ViewholderStorageHubMonthHeaderBinding.inflate(parent.context.layoutInflater, parent, false).root) {
    private val binding = ViewholderStorageHubMonthHeaderBinding.bind(itemView)

    /**
     * Null until a MonthHeader is bound; other row types leave the previous value in place.
     */
    var entity: StorageHubRowEntity.MonthHeader? = null
        private set

    override fun bind(item: StorageHubRowEntity) {
        (item as? StorageHubRowEntity.MonthHeader)?.let {
            entity = it
            binding.monthTextview.text = it.month.format(DateTimeFormatter.ofPattern(DatePattern))
        }
    }

    companion object {
        const val DatePattern = "MMMM yyyy"
    }
}
