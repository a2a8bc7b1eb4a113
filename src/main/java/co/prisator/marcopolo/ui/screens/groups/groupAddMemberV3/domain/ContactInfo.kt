package co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.domain

/**
 * Data class to hold contact information
 */
data class ContactInfo(
    val name: String,
    val phoneNumber: String
)
