/*
 * Holds an alert's title and message, plus two optional button labels, as StringResObject values.
 */
package co.prisator.marcopolo.utils

import co.prisator.common.utils.StringResObject

data class SimpleAlertDataV2(
    val title: StringResObject,
    val message: StringResObject,
    val primaryButtonTitle: StringResObject? = null,
    val secondaryButtonTitle: StringResObject? = null
)
