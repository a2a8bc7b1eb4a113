/*
 * Holds the icon, title, title color and optional description for one detail cell; the link cell
 * uses the link in place of this title.
 */
package co.prisator.marcopolo.ui.screens.shareLinkDetail

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class ShareLinkDetailCellResources(
    @DrawableRes val iconRes: Int,
    val title: String,
    @ColorInt val titleTextColor: Int,
    val description: String?
)
