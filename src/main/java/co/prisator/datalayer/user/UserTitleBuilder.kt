package co.prisator.datalayer.user

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.utils.PhoneFormatter
import co.prisator.datalayer.R

/**
 * Resolution order is name, then formatted phone, then deleted label, then inviter-based label,
 * then unknown_user. Each step runs only when the earlier ones yield nothing.
 */
class UserTitleBuilder(
    private val resourceProvider: ResourceProviderIntf,
    private val userTitleDao: UserRoomDao,
    private val phoneFormatter: PhoneFormatter
) {
    // region Full Title

    suspend fun getTitle(titleInfo: UserTitleInfo): String? = build(titleInfo, false /* shortVersion */)

    suspend fun getTitle(userXid: String): String? = build(userXid, false /* shortVersion */)

    suspend fun getTitle(xid: UserXid): String? = build(xid.raw, false /* shortVersion */)

    suspend fun getTitle(userId: Long): String? = build(userId, false /* shortVersion */)

    // endregion

    // region Short Title

    suspend fun getShortTitle(titleInfo: UserTitleInfo): String? = build(titleInfo, true /* shortVersion */)

    suspend fun getShortTitle(userXid: String): String? = build(userXid, true /* shortVersion */)

    suspend fun getShortTitle(xid: UserXid): String? = build(xid.raw, true /* shortVersion */)

    suspend fun getShortTitle(userId: Long): String? = build(userId, true /* shortVersion */)

    // endregion

    /**
     * Builds a display title for a given [userId], using [shortVersion] to determine how much
     * information is displayed.
     */
    suspend fun build(userId: Long, shortVersion: Boolean): String? {
        val titleInfo = userTitleDao.getUserTitleInfo(userId)
        // A missing row gives the unknown_user string rather than null.
        return if (titleInfo == null) {
            // No user info was found for the userId.
            resourceProvider.stringResource(R.string.unknown_user)
        } else {
            build(titleInfo, shortVersion)
        }
    }

    /**
     * Builds a display title for a given [userXid], using [shortVersion] to determine how much
     * information is displayed.
     */
    suspend fun build(userXid: String, shortVersion: Boolean): String? {
        val titleInfo = userTitleDao.getUserTitleInfo(userXid)
        return if (titleInfo == null) {
            // No user info was found for the userXid.
            resourceProvider.stringResource(R.string.unknown_user)
        } else {
            build(titleInfo, shortVersion)
        }
    }

    /**
     * Actually builds the full/short title for a given [titleInfo], depending on the value of
     * [shortVersion].
     */
    suspend fun build(titleInfo: UserTitleInfo?, shortVersion: Boolean): String? {
        val firstName = titleInfo?.firstName
        val lastName = titleInfo?.lastName

        val firstNameExists = !firstName.isNullOrEmpty()
        val lastNameExists = !lastName.isNullOrEmpty()

        // Don't restrict this first block to shortVersion only.
        // If we have a first name or a last name, we should
        // prioritize that in a "long" version, even when we don't
        // have phone numbers.
        if (firstNameExists) {
            // Short titles drop the last name: "Ann" and "Lee" give "Ann Lee" in full and "Ann" in
            // short. A last name alone is returned in both versions.
            return if (shortVersion || !lastNameExists) {
                firstName
            } else {
                "$firstName $lastName"
            }
        } else if (lastNameExists) {
            return lastName
        }

        // If at this point we still don't have a name, but we have a registered user
        // or another reasoning to display a phone number instead, we do that.

        if (titleInfo?.phone != null && (
                titleInfo.isProMembershipMember ||
                    titleInfo.isContact ||
                    titleInfo.addedByPhoneNumber
            )
        ) {
            // The phone is shown only for pro members, contacts or users added by phone number. A
            // null from the formatter falls through to the later fallbacks instead of showing the
            // raw number.
            val formattedNumber = phoneFormatter.getFormattedNumber(titleInfo.phone)
            if (formattedNumber != null) {
                return formattedNumber
            }
        }

        // If at this point we haven't had a credible source for a user name, but the user
        // was deleted, we need to inform through a warning message.

        if (titleInfo?.isDeleted == true) {
            // Reached only when neither a name nor a formatted phone was available.
            return if (shortVersion) {
                resourceProvider.stringResource(R.string.deleted_first_name)
            } else {
                resourceProvider.stringResource(R.string.deleted_full_name)
            }
        }

        // Fall back to the inviter's first name if the user doesn't have a name.

        titleInfo?.inviterId?.let { inviterId ->
            userTitleDao.getFirstName(inviterId)?.let { inviterName ->
                if (inviterName.isNotEmpty()) {
                    // A missing or empty inviter first name skips this step and ends at
                    // unknown_user.
                    return resourceProvider.stringResource(
                        R.string.unknown_unregistered_friend, inviterName
                    )
                }
            }
        }

        // This is the last possible fallback.
        return resourceProvider.stringResource(R.string.unknown_user)
    }
}
