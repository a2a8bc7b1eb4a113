/*
 * Holds string resource ids for an alert's title and message, plus two optional button labels.
 */
package co.prisator.marcopolo.utils

import androidx.annotation.StringRes

data class SimpleAlertData(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    @StringRes val primaryButtonTitleRes: Int? = null,
    @StringRes val secondaryButtonTitleRes: Int? = null
)
