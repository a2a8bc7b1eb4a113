package co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.domain

import co.prisator.contracts.datalayer.data.UserId

/**
 * Model for the contact selection screen.
 *
 * Holds the list of contacts, selection state, search state, and loading state
 * for the contact picker screen.
 */
data class ContactSelectionModel(
    val contacts: List<AddMemberContact>,
    val selectedContacts: Set<UserId>, // Track selected contact IDs
    val searchQuery: String,
    val isLoading: Boolean,
)
