/*
 * Shows a month header row and keeps the last bound header entity readable from outside through
 * entity.
 */
package co.prisator.marcopolo.ui.screens.storageHub.v2.viewholders

import android.view.ViewGroup
import co.prisator.marcopolo.databinding.ViewholderStorageHubMonthHeaderBinding
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders.StorageHubViewHolder
import co.prisator.marcopolo.utils.layoutInflater
import java.time.format.DateTimeFormatter

class MonthHeaderViewHolder(parent: ViewGroup) : StorageHubViewHolder(
    ViewholderStorageHubMonthHeaderBinding.inflate(parent.context.layoutInflater, parent, false).root
) {

    /**
     * Null until a MonthHeader is bound, and only bind can change it.
     */
    var entity: StorageHubRowEntity.V2ArchiveType.MonthHeader? = null
        private set

    private val binding = ViewholderStorageHubMonthHeaderBinding.bind(itemView)

    override fun bind(item: StorageHubRowEntity) {
        // Other row types return here and keep both the previous entity and the previous text.
        val monthHeader = item as? StorageHubRowEntity.V2ArchiveType.MonthHeader ?: return

        this.entity = monthHeader

        binding.monthTextview.text = monthHeader.month.format(DateTimeFormatter.ofPattern(DatePattern))
    }

    companion object {
        /**
         * Full month name followed by the four-digit year, the same pattern FrozenFooterViewHolder
         * writes inline.
         */
        const val DatePattern = "MMMM yyyy"
    }
}
