/*
 * Renders the footer row for a frozen month: a month title, a loading indicator, an unfreezing
 * group and a view button. Each of these follows the entity's archive state and in-progress flag.
 * The click callback is wired once at construction, and each bind only updates view state.
 */
package co.prisator.marcopolo.ui.screens.storageHub.v2.viewholders

import android.view.View
import android.view.ViewGroup
import co.prisator.datalayer.storageHub.data.ArchiveViewState
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.StorageHubFrozenFooterViewholderBinding
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders.StorageHubViewHolder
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
        // A null callback makes taps do nothing. Setting a listener also makes the button
        // clickable, and bind later overrides that through isClickable.
        binding.viewPolosButton.setOnClickListener {
            viewPolosClickedListener?.invoke()
        }
    }

    override fun bind(item: StorageHubRowEntity) {
        val frozenFooter = item as? StorageHubRowEntity.V2ArchiveType.FrozenFooter ?: return
        // A wrong row type or missing entity data returns before any view is touched, so the
        // previous bind's state stays.
        val data = frozenFooter.entity?.data ?: return

        with(binding) {
            monthHeader.monthTextview.text = itemView.context.getString(
                R.string.storage_hub_frozen_footer_month,
                data.date.format(DateTimeFormatter.ofPattern("MMMM yyyy"))
            )

            // With DELAY_REQUIRED and a request in progress, the indicator shows and the button
            // stays visible with empty text and is not clickable. The unfreezing group is gone in
            // that case.
            unfreezeRequestInProgressLoadingIndicator.visibility =
                if (data.archiveState == ArchiveViewState.DELAY_REQUIRED && data.unfreezeRequestInProgress) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // The unfreezing group only shows when the state is REQUESTED and no request is in
            // progress, and the button is gone then.
            unfreezingContentGroup.visibility =
                if (data.archiveState == ArchiveViewState.REQUESTED && !data.unfreezeRequestInProgress) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            viewPolosButton.text =
                if (data.unfreezeRequestInProgress) "" else itemView.context.getString(R.string.storage_hub_view_polos)

            viewPolosButton.visibility =
                if (data.archiveState == ArchiveViewState.DELAY_REQUIRED) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            viewPolosButton.isClickable = !data.unfreezeRequestInProgress
        }
    }
}
