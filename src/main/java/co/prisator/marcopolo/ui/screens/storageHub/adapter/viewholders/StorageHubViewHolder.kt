/*
 * Lets callers fill any storage hub holder through one bind method that takes the shared row type.
 */
package co.prisator.marcopolo.ui.screens.storageHub.adapter.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity

abstract class StorageHubViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: StorageHubRowEntity)
}
