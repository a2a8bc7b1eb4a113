/*
 * Holds the user fields that a display name is derived from, with extensions that resolve a full
 * name, check for the deleted-user text and join the raw name parts.
 */
package co.prisator.datalayer.user

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.datalayer.R

/**
 * Encapsulates the minimum amount of user information needed to derive a user's full title.
 */
interface UserTitleInfo {
    val isDeleted: Boolean
    val firstName: String?
    val lastName: String?
    val phone: String?
    val contactId: String?
    val addedByPhoneNumber: Boolean
    val inviterId: Long?
    val isProMembershipMember: Boolean
    /**
     * True for any non-null contact id, even an empty one.
     */
    val isContact: Boolean
        get() = contactId != null
}

fun UserTitleInfo.resolveFullName(resourceProvider: ResourceProviderIntf): String {
    fun buildName(firstName: String?, lastName: String?): String {
        return when {
            !firstName.isNullOrEmpty() -> {
                if (!lastName.isNullOrEmpty()) {
                    "$firstName $lastName"
                } else {
                    firstName
                }
            }
            !lastName.isNullOrEmpty() -> lastName
            // Reached only when both names are null or empty.
            isDeleted -> resourceProvider.stringResource(R.string.deleted_full_name)
            else -> resourceProvider.stringResource(R.string.unknown_user)
        }
    }

    return buildName(
        firstName,
        lastName
    )
}

fun UserTitleInfo.hasDeletedName(resourceProvider: ResourceProviderIntf): Boolean {
    // Compares resolved text instead of reading isDeleted, so a deleted user who still has a name
    // gives false.
    return resolveFullName(resourceProvider) == resourceProvider.stringResource(R.string.deleted_full_name)
}

/**
 * Drops only null parts, with no fallback text.
 */
val UserTitleInfo.simpleName: String
    get() = listOfNotNull(firstName, lastName).joinToString(" ")
