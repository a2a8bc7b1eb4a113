/*
 * Copies a polo's selection flags onto the shared selection layout. The cover gets enabled,
 * visible and selected, and the checkbox gets enabled, visible and checked.
 */
@file:JvmName("MessageViewHolderKt")

package co.prisator.marcopolo.ui.screens.storageHub.v2.viewholders

import androidx.core.view.isVisible
import co.prisator.marcopolo.databinding.StorageHubPoloSelectionLayoutBinding
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity

fun StorageHubPoloSelectionLayoutBinding.configure(data: StorageHubRowEntity.V2ArchiveType.Polo) {
    with(selectionCoverView) {
        isEnabled = data.isSelectionCoverEnabled
        // A false isVisible hides the view as GONE, so it takes no layout space.
        isVisible = data.isSelectionCoverVisible
        isSelected = data.isSelectionCoverSelected
    }

    with(cellCheckbox) {
        isEnabled = data.isCheckboxEnabled
        isVisible = data.isCheckboxVisible
        isChecked = data.isCheckboxChecked
    }
}
