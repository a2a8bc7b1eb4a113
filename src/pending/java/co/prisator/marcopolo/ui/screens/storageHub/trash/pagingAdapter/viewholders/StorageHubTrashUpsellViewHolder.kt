/*
 * Shows an upsell row made of an emphasized message and a button. The listeners and the button
 * label are set once when the holder is built, so recycled holders keep them. bind only replaces
 * the message text.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash.pagingAdapter.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.StorageHubUpsellCellBinding
import co.prisator.marcopolo.ui.screens.storageHub.trash.pagingAdapter.StorageHubTrashRowEntity
import co.prisator.marcopolo.utils.emphasize

@StabilityInferred(parameters = 0)
class StorageHubTrashUpsellViewHolder(private val binding: StorageHubUpsellCellBinding, private val actionDelegate: UpsellActionDelegate) : StorageHubTrashViewHolder(binding.root) {
  companion object {
    /**
     * Inflates without attaching to parent, because RecyclerView adds the item view itself.
     */
    fun create(parent: ViewGroup, upsellActionDelegate: UpsellActionDelegate): StorageHubTrashUpsellViewHolder {
      val binding = StorageHubUpsellCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return StorageHubTrashUpsellViewHolder(binding, upsellActionDelegate)
    }
  }

  init {
    with(itemView.context) {
      binding.messageTextView.setOnClickListener(actionDelegate.learnMoreClickedListener)
      binding.upsellButton.text = getString(R.string.storage_hub_trash_upsell_button_text)
      binding.upsellButton.setOnClickListener(actionDelegate.upsellButtonClickedListener)
    }
  }

  override fun bind(item: StorageHubTrashRowEntity, index: Int) {
    // Casts without a check; the adapter creates this holder only for UpsellEntity rows, and any
    // other row type would throw ClassCastException.
    val upsellItem = (item as StorageHubTrashRowEntity.UpsellEntity)
    binding.messageTextView.emphasize(upsellItem.message)
  }
}
