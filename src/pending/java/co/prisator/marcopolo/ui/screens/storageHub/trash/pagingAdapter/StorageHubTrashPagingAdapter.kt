/*
 * Feeds trash rows to a RecyclerView and diffs submitted lists with StorageHubTrashDiffUtil. Each
 * row's class maps to an ItemType, and that enum's ordinal is used as the view type.
 * onCreateViewHolder turns the ordinal back into a holder and hands every upsell holder the same
 * UpsellActionDelegate.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash.pagingAdapter

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.ListAdapter
import co.prisator.marcopolo.ui.screens.storageHub.trash.pagingAdapter.viewholders.StorageHubTrashUpsellViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.trash.pagingAdapter.viewholders.StorageHubTrashViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.trash.pagingAdapter.viewholders.UpsellActionDelegate

@StabilityInferred(parameters = 1)
class StorageHubTrashPagingAdapter(private val upsellActionDelegate: UpsellActionDelegate) : ListAdapter<StorageHubTrashRowEntity, StorageHubTrashViewHolder>(StorageHubTrashDiffUtil) {
  companion object {
    const val TAB_SPAN_SIZE = 3
  }

  enum class ItemType {
    Upsell,
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StorageHubTrashViewHolder {
    // viewType is the ordinal returned by getItemViewType, so the enum order must stay consistent
    // between the two; a value outside the enum throws.
    return when (ItemType.values()[viewType]) {
      ItemType.Upsell -> {
        StorageHubTrashUpsellViewHolder.create(parent, upsellActionDelegate)
      }
    }
  }

  override fun onBindViewHolder(holder: StorageHubTrashViewHolder, position: Int) {
    getItem(position)?.let {
      holder.bind(it, position)
    }
  }

  override fun getItemViewType(position: Int): Int {
    return getItemType(position).ordinal
  }

  fun getItemType(position: Int): ItemType {
    // Any row class other than UpsellEntity throws, so a new row kind needs a branch here and in
    // onCreateViewHolder.
    return when (getItem(position)) {
      is StorageHubTrashRowEntity.UpsellEntity -> ItemType.Upsell
      else -> throw IllegalArgumentException("Unknown ItemType at position $position")
    }
  }
}
