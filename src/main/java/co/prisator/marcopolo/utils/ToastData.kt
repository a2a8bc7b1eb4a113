/*
 * Describes a toast by its title string resource and whether it uses the long duration.
 */
package co.prisator.marcopolo.utils

import androidx.annotation.StringRes

data class ToastData(
    @StringRes val titleRes: Int,
    val longDuration: Boolean
)
