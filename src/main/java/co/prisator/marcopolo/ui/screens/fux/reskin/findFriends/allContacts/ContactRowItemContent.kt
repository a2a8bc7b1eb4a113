package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.allContacts

import androidx.compose.runtime.Composable

/**
 * Displays the content for each [ContactRow] in the FuxFindFriendsAllContactsScreen contacts list.
 */
internal class ContactRowItemContent(
    private val onContactConnectClicked: (ContactRow) -> Unit,
) : @Composable (ContactRow) -> Unit {

    @Composable
    override fun invoke(contact: ContactRow) {
        // Resolves to the ContactRow composable, not the data class, whose constructor takes
        // different parameters.
        ContactRow(
            contact = contact,
            onClick = onContactConnectClicked,
        )
    }
}
