/*
 * Shows a month header row, writing the month as its full name and a four-digit year. It keeps the
 * bound row in entity so other code can read which month the header stands for.
 */
package co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders

import android.view.View
import co.prisator.marcopolo.databinding.ViewholderStorageHubMonthHeaderBinding
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity
import java.time.format.DateTimeFormatter

class StorageHubMonthHeaderViewHolder(view: View) : StorageHubViewHolder(view) {
    companion object {
        const val DatePattern = "MMMM yyyy"
    }

    val binding = ViewholderStorageHubMonthHeaderBinding.bind(view)
    var entity: StorageHubRowEntity.MonthHeaderRowEntity? = null
        private set

    override fun bind(item: StorageHubRowEntity) {
        // Other row kinds return early and leave entity unchanged.
        val headerData = item as? StorageHubRowEntity.MonthHeaderRowEntity ?: return
        this.entity = headerData
        binding.monthTextview.text = headerData.month.format(DateTimeFormatter.ofPattern(DatePattern))
    }
}
