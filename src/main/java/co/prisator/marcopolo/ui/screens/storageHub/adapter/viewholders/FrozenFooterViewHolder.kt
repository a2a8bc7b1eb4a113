/*
 * Renders the footer row for frozen storage hub content. On bind it fills a month label and sets a
 * loading indicator, an unfreezing group and a view button from the row's archive state and from
 * whether an unfreeze request is running. The button tap is wired once in init and passed to the
 * optional callback.
 */
package co.prisator.marcopolo.ui.screens.storageHub.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import co.prisator.datalayer.storageHub.data.ArchiveViewState
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.StorageHubFrozenFooterViewholderBinding
import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity
import co.prisator.marcopolo.utils.layoutInflater
import java.time.format.DateTimeFormatter

class FrozenFooterViewHolder(
    parent: ViewGroup,
    viewPolosClickedListener: (() -> Unit)?
) : StorageHubViewHolder(
    StorageHubFrozenFooterViewholderBinding.inflate(parent.context.layoutInflater, parent, false).root
) {

    private val binding = StorageHubFrozenFooterViewholderBinding.bind(itemView)

    init {
        binding.viewPolosButton.setOnClickListener {
            viewPolosClickedListener?.invoke()
        }
    }

    override fun bind(item: StorageHubRowEntity) {
        if (item is StorageHubRowEntity.FrozenFooter) {
            // A footer with null data leaves all views as they were last bound.
            item.data?.let { data ->
                binding.monthHeader.monthTextview.text =
                    itemView.context.getString(
                        R.string.storage_hub_frozen_footer_month,
                        data.date.format(DateTimeFormatter.ofPattern(DatePattern))
                    )
                // The spinner and the blanked button text both follow a running request, so in
                // DELAY_REQUIRED the button stays visible but empty while the spinner shows.
                binding.unfreezeRequestInProgressLoadingIndicator.visibility = if (
                    data.archiveState == ArchiveViewState.DELAY_REQUIRED && data.unfreezeRequestInProgress
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // Shown only in REQUESTED when no request is running.
                binding.unfreezingContentGroup.visibility = if (
                    data.archiveState == ArchiveViewState.REQUESTED && !data.unfreezeRequestInProgress
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.viewPolosButton.text = if (data.unfreezeRequestInProgress) {
                    ""
                } else {
                    itemView.context.getString(R.string.storage_hub_view_polos)
                }
                // Depends on archive state alone, so in REQUESTED the button is hidden while the
                // unfreezing group shows.
                binding.viewPolosButton.visibility =
                    if (data.archiveState == ArchiveViewState.DELAY_REQUIRED) View.VISIBLE else View.GONE
                binding.viewPolosButton.isClickable = !data.unfreezeRequestInProgress
            }
        }
    }

    companion object {
        const val DatePattern = "MMMM yyyy"
    }
}
