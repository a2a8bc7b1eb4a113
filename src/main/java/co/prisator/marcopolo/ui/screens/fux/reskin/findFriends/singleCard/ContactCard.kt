/*
 * Holds a suggested contact's user id, optional avatar URL and display name.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard

import androidx.compose.runtime.Stable
import co.prisator.contracts.datalayer.data.UserId

@Stable
data class ContactCard(
    val userId: UserId,
    val avatarUrl: String?,
    val name: String
)
