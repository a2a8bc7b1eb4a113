/*
 * Common base for the storage hub row holders, so any of them can be bound through one bind call
 * with a row entity.
 */
package co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity

abstract class StorageHubViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: StorageHubRowEntity)
}
