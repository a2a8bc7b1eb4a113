/*
 * Pairs a string resource id for a link's title with its URL.
 */
package co.prisator.marcopolo.utils

import androidx.annotation.StringRes

data class WebLinkData(
    @StringRes val titleRes: Int,
    val url: String
) {
}
