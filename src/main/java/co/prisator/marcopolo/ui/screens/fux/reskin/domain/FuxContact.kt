/*
 * Immutable contact entry for the find-friends screens; @Stable lets Compose skip recomposition
 * when an equal instance is passed in.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import androidx.compose.runtime.Stable
import co.prisator.contracts.datalayer.data.UserId

@Stable
data class FuxContact(
    val userId: UserId,
    val name: String,
    val phoneNumber: String?,
    val isRegistered: Boolean,
    val hasBeenConnected: Boolean,
    val avatarUrl: String?
)
