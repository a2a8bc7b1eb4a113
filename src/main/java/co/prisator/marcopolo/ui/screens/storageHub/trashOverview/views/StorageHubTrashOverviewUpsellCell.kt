/*
 * Shows the upsell row on the trash screen and passes its two taps on to a Delegate given at
 * construction. Listeners are wired once, when initialize creates the binding, while bind only
 * refreshes the message and button text from the UpsellEntity.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trashOverview.views

import android.view.View

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.StorageHubTrashOverviewUpsellCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity
import co.prisator.marcopolo.utils.emphasize

class StorageHubTrashOverviewUpsellCell(
    stableId: Long,
    private val viewEntity: StorageHubRowEntity.UpsellEntity,
    private val delegate: Delegate
) : DiffableViewItem<StorageHubTrashOverviewUpsellCellBinding, StorageHubRowEntity.UpsellEntity>(
    modelId = stableId,
    model = viewEntity,
    layoutRes = R.layout.storage_hub_trash_overview_upsell_cell
) {

    private var _viewBinding: StorageHubTrashOverviewUpsellCellBinding? = null

    override fun initialize(view: View): StorageHubTrashOverviewUpsellCellBinding =
        StorageHubTrashOverviewUpsellCellBinding.bind(view).apply {
            // Tapping the message text itself, not a separate link, fires the learn-more callback,
            // and the button fires selection.
            messageTextView.setOnClickListener { delegate.trashOverviewUpsellCellDidTapLearnMore() }
            upsellButton.setOnClickListener { delegate.trashOverviewUpsellCellSelected() }
        }

    override fun bind(viewBinding: StorageHubTrashOverviewUpsellCellBinding, position: Int) {
        _viewBinding = viewBinding
        viewBinding.messageTextView.emphasize(viewEntity.emphasizedString)
        viewBinding.upsellButton.text = viewEntity.upsellButtonText
    }

    /**
     * Each method matches exactly one of the two click listeners set in initialize.
     */
    interface Delegate {
        fun trashOverviewUpsellCellDidTapLearnMore()
        fun trashOverviewUpsellCellSelected()
    }
}
