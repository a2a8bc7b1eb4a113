package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.allContacts

import androidx.compose.runtime.Stable
import co.prisator.contracts.datalayer.data.UserId

/**
 * The private constructor blocks direct construction calls from other files.
 */
@Stable
data class ContactRow private constructor(
    val userId: UserId,
    val name: String,
    val avatarUrl: String?,
    val phoneNumber: String?,
    val isConnected: Boolean,
)
