/*
 * Supplies the row shown when the trash has nothing to list; the stable id doubles as the model,
 * so the item carries no other data.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trashOverview.views

import android.view.View

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.StorageHubTrashOverviewEmptyStateViewBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.utils.pass

class StorageHubTrashOverviewEmptyStateCell(stableId: Long) : DiffableViewItem<StorageHubTrashOverviewEmptyStateViewBinding, Long>(
    modelId = stableId,
    model = stableId,
    layoutRes = R.layout.storage_hub_trash_overview_empty_state_view
) {

    override fun initialize(view: View): StorageHubTrashOverviewEmptyStateViewBinding =
        StorageHubTrashOverviewEmptyStateViewBinding.bind(view)

    override fun bind(viewBinding: StorageHubTrashOverviewEmptyStateViewBinding, position: Int) {
        // Nothing is filled in here, so the row shows only what its layout defines.
        pass
    }
}
