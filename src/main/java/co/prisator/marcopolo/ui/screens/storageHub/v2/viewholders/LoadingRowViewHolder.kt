/*
 * Shows a fixed loading row in the storage hub list and holds no per-item state.
 */
package co.prisator.marcopolo.ui.screens.storageHub.v2.viewholders

import android.view.ViewGroup
import co.prisator.marcopolo.databinding.ViewholderStorageHubLoadingRowBinding
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders.StorageHubViewHolder
import co.prisator.marcopolo.utils.layoutInflater

class LoadingRowViewHolder(parent: ViewGroup) : StorageHubViewHolder(
    ViewholderStorageHubLoadingRowBinding.inflate(parent.context.layoutInflater, parent, false).root
) {

    private val binding = ViewholderStorageHubLoadingRowBinding.bind(itemView)

    /**
     * Accepts any row entity and changes nothing, so a recycled holder looks the same for every
     * item.
     */
    override fun bind(item: StorageHubRowEntity) {
        // nothing to do
    }
}
