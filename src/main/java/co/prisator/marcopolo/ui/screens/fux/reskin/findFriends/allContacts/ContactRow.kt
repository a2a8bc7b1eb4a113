/*
 * Immutable data for one contact entry; AllContactsUIState lists these and may hold one in
 * showInviteDialog.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.allContacts

import androidx.compose.runtime.Stable
import co.prisator.contracts.datalayer.data.UserId

@Stable
data class ContactRow(
    val userId: UserId,
    val name: String,
    val avatarUrl: String?,
    val phoneNumber: String?,
    val isConnected: Boolean,
)
