/*
 * Shows an upsell cell in the storage hub list. bind sets an emphasized message and the button
 * text, and sends taps on either one to the optional delegate.
 */
package co.prisator.marcopolo.ui.screens.storageHub.adapter.viewholders

import android.view.ViewGroup
import co.prisator.marcopolo.databinding.StorageHubUpsellCellBinding
import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity
import co.prisator.marcopolo.utils.emphasize
import co.prisator.marcopolo.utils.layoutInflater

class UpsellViewHolder(
    parent: ViewGroup,
    private val delegate: Delegate?
) : StorageHubViewHolder(
    StorageHubUpsellCellBinding.inflate(parent.context.layoutInflater, parent, false).root
) {
    private val binding = StorageHubUpsellCellBinding.bind(itemView)

    override fun bind(item: StorageHubRowEntity) {
        // Other row types return early, leaving the text and listeners from the previous bind.
        if (item !is StorageHubRowEntity.UpsellEntity) {
            return
        }

        binding.messageTextView.apply {
            emphasize(item.emphasizedString)
        }
        binding.upsellButton.text = item.upsellButtonText

        // Listeners are reassigned on every bind, each replacing the last; the message leads to
        // the learn-more callback and the button to the selection callback.
        binding.messageTextView.setOnClickListener {
            delegate?.storageHubUpsellCellDidTapLearnMore()
        }
        binding.upsellButton.setOnClickListener {
            delegate?.storageHubUpsellCellSelected()
        }
    }

    interface Delegate {
        fun storageHubUpsellCellSelected()
        fun storageHubUpsellCellDidTapLearnMore()
    }
}
