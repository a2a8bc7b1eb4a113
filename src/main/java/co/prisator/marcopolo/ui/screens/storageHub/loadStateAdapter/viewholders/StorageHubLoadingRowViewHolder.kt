/*
 * Shows a single loading row for a paged list's load state. `create` inflates the row without
 * attaching it to its parent, and `bind` hides the whole row unless the state is `Loading`.
 */
package co.prisator.marcopolo.ui.screens.storageHub.loadStateAdapter.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView

import co.prisator.marcopolo.databinding.ViewholderStorageHubLoadingRowBinding

internal class StorageHubLoadingRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup): StorageHubLoadingRowViewHolder {
            val root = ViewholderStorageHubLoadingRowBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ).root

            return StorageHubLoadingRowViewHolder(root)
        }
    }

    val binding = ViewholderStorageHubLoadingRowBinding.bind(view)

    fun bind(loadState: LoadState) {
        binding.storageHubLoadingSpinner.animate()

        // Visibility is set on the root, so for both `NotLoading` and `Error` the row turns GONE
        // and takes up no space.
        binding.root.isVisible = loadState is LoadState.Loading
    }
}
