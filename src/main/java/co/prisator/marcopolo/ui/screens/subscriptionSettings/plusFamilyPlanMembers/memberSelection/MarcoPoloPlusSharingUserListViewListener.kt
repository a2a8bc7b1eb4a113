/*
 * Host callbacks for the user list: which user was tapped, and whether guest-pass holders may be
 * picked.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection

import co.prisator.marcopolo.models.User

interface MarcoPoloPlusSharingUserListViewListener {
    fun marcoPoloPlusSharingDidSelectUser(user: User)

    fun allowsUsersWithGuestPassesToBeSelected(): Boolean
}
