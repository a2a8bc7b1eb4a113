/*
 * Fills an upsell row of the storage hub list and sends its taps to an optional delegate: tapping
 * the message asks to learn more, and tapping the button selects the upsell.
 */
package co.prisator.marcopolo.ui.screens.storageHub.v2.viewholders

import android.view.ViewGroup
import co.prisator.marcopolo.databinding.StorageHubUpsellCellBinding
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders.StorageHubUpsellCellViewHolder
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.viewholders.StorageHubViewHolder
import co.prisator.marcopolo.utils.emphasize
import co.prisator.marcopolo.utils.layoutInflater

class UpsellViewHolder(
    parent: ViewGroup,
    private val delegate: StorageHubUpsellCellViewHolder.Delegate?
) : StorageHubViewHolder(
    StorageHubUpsellCellBinding.inflate(parent.context.layoutInflater, parent, false).root
) {
    private val v: StorageHubUpsellCellBinding = StorageHubUpsellCellBinding.bind(itemView)

    override fun bind(item: StorageHubRowEntity) {
        // A row of any other type leaves the cell untouched, so text and listeners from an earlier
        // bind stay in place.
        val item = item as? StorageHubRowEntity.V2ArchiveType.Upsell ?: return

        v.run {
            messageTextView.emphasize(item.entity.emphasizedString)
            upsellButton.text = item.entity.upsellButtonText
            // Listeners are replaced on every bind; with a null delegate both taps do nothing.
            messageTextView.setOnClickListener { delegate?.storageHubUpsellCellDidTapLearnMore() }
            upsellButton.setOnClickListener { delegate?.storageHubUpsellCellSelected() }
        }
    }
}
