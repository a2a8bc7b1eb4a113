/*
 * Gives the trash adapter one base holder type, so any row can be bound through a single bind call
 * without knowing the concrete holder.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash.pagingAdapter.viewholders

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.ui.screens.storageHub.trash.pagingAdapter.StorageHubTrashRowEntity

@StabilityInferred(parameters = 1)
sealed class StorageHubTrashViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  /**
   * The adapter passes the row at that position together with its adapter position as index.
   */
  abstract fun bind(item: StorageHubTrashRowEntity, index: Int)
}
