/*
 * Pairs a string resource id for a link's title with its URL.
 */
package co.prisator.common.utils

import androidx.annotation.StringRes

data class WebLinkData(
    @StringRes val titleRes: Int,
    val url: String
) {
}
