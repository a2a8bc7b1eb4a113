/*
 * Describes one detail cell ready for display, tagged with its item type; the description label is
 * hidden when the description is null, empty or whitespace-only.
 */
package co.prisator.marcopolo.ui.screens.shareLinkDetail

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class ShareLinkDetailCellViewModel(
    val type: ShareLinkDetailItemType,
    @DrawableRes val iconRes: Int,
    val title: String,
    @ColorInt val titleTextColor: Int,
    val description: String?
) {
    val shouldHideDescriptionLabel get() = description.isNullOrBlank()

}
