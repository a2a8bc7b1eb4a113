/*
 * Wraps a drawable resource id as Tinted or AsIs, for callers to match on.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import androidx.annotation.DrawableRes

sealed interface RowIcon {
    data class Tinted(@DrawableRes val res: Int) : RowIcon
    data class AsIs(@DrawableRes val res: Int) : RowIcon
}
