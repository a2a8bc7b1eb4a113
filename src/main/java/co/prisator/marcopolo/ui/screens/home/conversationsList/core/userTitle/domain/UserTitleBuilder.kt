/*
 * Builds a user's display name from UserTitleInfo, loading it from UserTitleDao by local id or
 * server xid when needed. getTitle and getShortTitle only choose the full or short form, and every
 * path ends in the build overload that takes UserTitleInfo. Candidates are tried in a fixed order:
 * names, formatted phone, deleted label, then an inviter-based label. The unknown-user string is
 * the last resort.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.userTitle.domain

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.utils.PhoneFormatter
import co.prisator.marcopolo.R
import co.prisator.model.user.UserTitleInfo

class UserTitleBuilder(
    private val resourceProvider: ResourceProviderIntf,
    private val userTitleDao: UserTitleDao,
    private val phoneFormatter: PhoneFormatter,
) {
    suspend fun getTitle(titleInfo: UserTitleInfo): String? {
        return build(titleInfo, false)
    }

    suspend fun getTitle(userXid: String): String? {
        return build(userXid, false)
    }

    suspend fun getTitle(userId: Long): String? {
        return build(userId, false)
    }

    suspend fun getShortTitle(titleInfo: UserTitleInfo): String? {
        return build(titleInfo, true)
    }

    suspend fun getShortTitle(userXid: String): String? {
        return build(userXid, true)
    }

    suspend fun getShortTitle(userId: Long): String? {
        return build(userId, true)
    }

    suspend fun build(userId: Long, shortVersion: Boolean): String? {
        val titleInfo = userTitleDao.getUserTitleInfo(userId)
        // A user row that is not found yields the unknown-user string rather than null.
        return if (titleInfo == null) {
            resourceProvider.stringResource(R.string.unknown_user)
        } else {
            build(titleInfo, shortVersion)
        }
    }

    suspend fun build(userXid: String, shortVersion: Boolean): String? {
        val titleInfo = userTitleDao.getUserTitleInfo(userXid)
        return if (titleInfo == null) {
            resourceProvider.stringResource(R.string.unknown_user)
        } else {
            build(titleInfo, shortVersion)
        }
    }

    suspend fun build(titleInfo: UserTitleInfo, shortVersion: Boolean): String? {
        val firstName = titleInfo.firstName
        val lastName = titleInfo.lastName

        if (!firstName.isNullOrEmpty()) {
            // Example: first name Ann and last name Lee give "Ann Lee" in full form and "Ann" in
            // short form. With no last name, both forms give "Ann".
            return if (shortVersion || lastName.isNullOrEmpty()) {
                firstName
            } else {
                "$firstName $lastName"
            }
        }

        // A last name on its own is used for both the short and full forms.
        if (!lastName.isNullOrEmpty()) {
            return lastName
        }

        // The phone is shown only for contacts or users added by number. If formatting returns
        // null, the later fallbacks apply.
        if (titleInfo.phone != null &&
            (titleInfo.isContact || titleInfo.addedByPhoneNumber)
        ) {
            phoneFormatter.getFormattedNumber(titleInfo.phone)?.let {
                return it
            }
        }

        if (titleInfo.isDeleted) {
            return if (shortVersion) {
                resourceProvider.stringResource(R.string.deleted_first_name)
            } else {
                resourceProvider.stringResource(R.string.deleted_full_name)
            }
        }

        // Get the inviter info
        val inviterId = titleInfo.inviterId ?: return resourceProvider.stringResource(R.string.unknown_user)
        // Falls back to unknown-user when the inviter has no first name. Otherwise the inviter's
        // first name fills the format argument of the unregistered-friend string.
        val inviterFirstName = userTitleDao.getFirstName(inviterId)
        return if (inviterFirstName.isNullOrEmpty()) {
            resourceProvider.stringResource(R.string.unknown_user)
        } else {
            resourceProvider.stringResource(R.string.unknown_unregistered_friend, inviterFirstName)
        }
    }
}
