/*
 * Holds the details of a created user: invited flag, name, optional phone, optional xid.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.welcome

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Stable

@VisibleForTesting
@Stable
data class DevCreatedUserDialog(
    val invited: Boolean,
    val fullName: String,
    val phone: String?,
    val xid: String?,
)
