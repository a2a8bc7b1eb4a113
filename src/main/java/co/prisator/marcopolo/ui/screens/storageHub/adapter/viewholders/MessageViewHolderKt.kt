/*
 * Copies a Polo row's selection flags into the selection layout, so the cover and checkbox of
 * cells that include it match the row's state.
 */
@file:JvmName("MessageViewHolderKt")

package co.prisator.marcopolo.ui.screens.storageHub.adapter.viewholders

import android.view.View
import co.prisator.marcopolo.databinding.StorageHubPoloSelectionLayoutBinding
import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity

fun StorageHubPoloSelectionLayoutBinding.configure(data: StorageHubRowEntity.Polo) {
    selectionCoverView.isEnabled = data.isSelectionCoverEnabled
    // Hidden views become GONE rather than INVISIBLE, so they take no space in the layout.
    selectionCoverView.visibility = if (data.isSelectionCoverVisible) View.VISIBLE else View.GONE
    selectionCoverView.isSelected = data.isSelectionCoverSelected

    cellCheckbox.isEnabled = data.isCheckboxEnabled
    cellCheckbox.visibility = if (data.isCheckboxVisible) View.VISIBLE else View.GONE
    cellCheckbox.isChecked = data.isCheckboxChecked
}
