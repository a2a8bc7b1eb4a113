package co.prisator.marcopolo.utils

import co.prisator.common.utils.StringResObject

/**
 * Data for showing a toast from a string resource.
 *
 * @property title StringResObject String resource reference for the toast message
 * @property longDuration Boolean If true, the toast will be displayed for a long time
 */
data class ToastStringResObjectData(
    val title: StringResObject,
    val longDuration: Boolean
)
