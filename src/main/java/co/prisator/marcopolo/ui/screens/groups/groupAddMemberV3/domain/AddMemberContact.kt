package co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.domain

import androidx.compose.runtime.Stable
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.contracts.datalayer.user.AvatarUser

/**
 * Domain model representing a contact that can be added to a group.
 */
@Stable
data class AddMemberContact(
    val userId: UserId,
    val displayName: String,
    val avatarUser: AvatarUser,
    val phoneNumber: String?,
    val isRegistered: Boolean,
    val hasRecentAuth: Boolean,
    val isInAddressBook: Boolean,
    val contactQuality: Int,
    val isSelected: Boolean = false
) {
    /**
     * Determines if this contact is a known user.
     *
     * A contact is considered "known" if:
     * - They are in the address book, OR
     * - They have conversation history (contactQuality > 0)
     */
    val isKnownUser: Boolean
        get() = isInAddressBook || hasConversationHistory

    /**
     * Whether this contact has conversation history (contactQuality > 0).
     */
    val hasConversationHistory: Boolean
        get() = contactQuality > 0

    /**
     * Derives the priority tier from boolean fields.
     * - 1: Registered with recent auth
     * - 2: Everyone else
     */
    val priorityTier: Int get() = when {
        // Tier 1 needs both registered and recent auth; every other contact, including a
        // registered one without recent auth, gets tier 2. Lower numbers mean higher priority, so
        // tier 1 ranks ahead of invitable contacts.
        isRegistered && hasRecentAuth -> 1  // Among Us (Tier 1)
        isRegistered && hasRecentAuth -> 3  // Tier 3
        else -> 2                            // Invitable (Tier 2)
    }
}
