/*
 * Immutable screen state for inviting friends: contacts, skip-dialog visibility, search query and
 * search mode.
 */
package co.prisator.marcopolo.ui.screens.fux.inviteFriends

data class FuxInviteFriendsUIModel(
        val contacts: List<Contact>,
        val showSkipDialog: Boolean,
        val searchQuery: String,
        val isSearchActive: Boolean,
) {
        companion object {
                /**
                 * Starting state: no contacts, dialog hidden, search closed and empty.
                 */
                val Init = FuxInviteFriendsUIModel(
                        contacts = emptyList(),
                        showSkipDialog = false,
                        searchQuery = "",
                        isSearchActive = false,
                )
        }
}
