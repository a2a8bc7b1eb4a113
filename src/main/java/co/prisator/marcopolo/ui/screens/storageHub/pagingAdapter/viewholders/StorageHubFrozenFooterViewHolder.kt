/*
 * Draws the footer row for a frozen month: a month title, plus controls that follow the row's
 * archive state and whether an unfreeze request is in progress. The companion inflates the binding
 * and builds the holder. The init block attaches the button listener once. Each bind then only
 * changes visibility, text and clickability.
 */
package co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders

import android.view.LayoutInflater
import androidx.core.view.isVisible
import co.prisator.datalayer.storageHub.data.ArchiveViewState
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.StorageHubFrozenFooterViewholderBinding
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity
import java.time.format.DateTimeFormatter

class StorageHubFrozenFooterViewHolder(
    private val binding: StorageHubFrozenFooterViewholderBinding,
    private val viewPolosClickedListener: (() -> Unit)?
) : StorageHubViewHolder(binding.root) {
    init {
        // The button listener is set once per holder rather than on every bind, because it passes
        // no row data.
        binding.viewPolosButton.setOnClickListener {
            viewPolosClickedListener?.invoke()
        }
    }

    override fun bind(item: StorageHubRowEntity) {
        val frozenFooterViewEntity = item as? StorageHubRowEntity.FrozenFooterRowEntity ?: return

        binding.monthHeader.monthTextview.text = itemView.context.getString(
            R.string.storage_hub_frozen_footer_month,
            frozenFooterViewEntity.data.date.format(DateTimeFormatter.ofPattern("MMMM yyyy"))
        )

        frozenFooterViewEntity.data.apply {
            // With DELAY_REQUIRED and a request in progress, the loading indicator shows. The
            // button stays visible but has empty text and takes no clicks. With REQUESTED and
            // nothing in progress, the unfreezing group shows instead.
            binding.unfreezeRequestInProgressLoadingIndicator.isVisible =
                archiveState == ArchiveViewState.DELAY_REQUIRED && unfreezeRequestInProgress
            binding.unfreezingContentGroup.isVisible =
                archiveState == ArchiveViewState.REQUESTED && !unfreezeRequestInProgress
            binding.viewPolosButton.text = if (unfreezeRequestInProgress) {
                ""
            } else {
                itemView.context.getString(R.string.storage_hub_view_polos)
            }
            binding.viewPolosButton.isVisible = archiveState == ArchiveViewState.DELAY_REQUIRED
            binding.viewPolosButton.isClickable = !unfreezeRequestInProgress
        }
    }

    companion object {
        fun createViewHolder(
            layoutInflater: LayoutInflater,
            viewPolosClickedListener: (() -> Unit)?
        ): StorageHubFrozenFooterViewHolder {
            val binding = StorageHubFrozenFooterViewholderBinding.inflate(layoutInflater)
            return StorageHubFrozenFooterViewHolder(binding, viewPolosClickedListener)
        }
    }
}
