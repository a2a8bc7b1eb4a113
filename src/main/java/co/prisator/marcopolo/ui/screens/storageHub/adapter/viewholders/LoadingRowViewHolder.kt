/*
 * Shows a placeholder loading row in the storage hub list. Its layout is inflated once in the
 * constructor, and bind leaves it unchanged for every row type.
 */
package co.prisator.marcopolo.ui.screens.storageHub.adapter.viewholders

import android.view.ViewGroup
import co.prisator.marcopolo.databinding.ViewholderStorageHubLoadingRowBinding
import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity
import co.prisator.marcopolo.utils.layoutInflater

class LoadingRowViewHolder(parent: ViewGroup) : StorageHubViewHolder(
    ViewholderStorageHubLoadingRowBinding.inflate(parent.context.layoutInflater, parent, false).root
) {
    private val binding = ViewholderStorageHubLoadingRowBinding.bind(itemView)

    override fun bind(item: StorageHubRowEntity) {
    }
}
