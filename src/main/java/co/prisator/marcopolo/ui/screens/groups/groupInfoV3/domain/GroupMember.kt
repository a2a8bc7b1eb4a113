/*
 * Describes one group member with identity, display data and status flags. subscriptionLevel is
 * null when the caller does not supply it.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain

import co.prisator.contracts.datalayer.data.UserId
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel

data class GroupMember(
    val userId: UserId,
    val displayName: String,
    val avatarUser: AvatarUser,
    val isAdmin: Boolean,
    val isCurrentUser: Boolean,
    val isUnregistered: Boolean,
    val isNoRecentAuth: Boolean,
    val subscriptionLevel: UserSubscriptionLevel? = null,
)
