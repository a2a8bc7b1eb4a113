/*
 * Draws the upsell row: emphasized message text and a button label taken from the entity, with
 * taps routed to the Delegate.
 */
package co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders

import android.view.View
import co.prisator.marcopolo.databinding.StorageHubUpsellCellBinding
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity
import co.prisator.marcopolo.utils.emphasize

class StorageHubUpsellCellViewHolder(view: View, private val delegate: Delegate?) : StorageHubViewHolder(view) {
    interface Delegate {
        fun storageHubUpsellCellSelected()
        fun storageHubUpsellCellDidTapLearnMore()
    }

    private val binding = StorageHubUpsellCellBinding.bind(view)

    override fun bind(item: StorageHubRowEntity) {
        val upsellEntity = item as? StorageHubRowEntity.UpsellEntity ?: return

        binding.messageTextView.emphasize(upsellEntity.emphasizedString)
        binding.upsellButton.text = upsellEntity.upsellButtonText
        // A tap on the message reports learn-more and a tap on the button reports selection. Both
        // are set on each bind and do nothing when delegate is null.
        binding.messageTextView.setOnClickListener { delegate?.storageHubUpsellCellDidTapLearnMore() }
        binding.upsellButton.setOnClickListener { delegate?.storageHubUpsellCellSelected() }
    }
}
