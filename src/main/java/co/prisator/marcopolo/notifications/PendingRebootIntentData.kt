/*
 * Holds an intent action, optional extras, and whether a notification launched it.
 */
package co.prisator.marcopolo.notifications

import android.os.Bundle

data class PendingRebootIntentData(
    val action: String,
    val extras: Bundle?,
    val fromNotification: Boolean
)
