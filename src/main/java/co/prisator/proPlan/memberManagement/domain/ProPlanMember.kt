/*
 * Immutable Compose-stable model of one plan member, holding ids, display data, subscription level
 * and flags.
 */
package co.prisator.proPlan.memberManagement.domain

import androidx.compose.runtime.Stable
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.datalayer.user.UserXid

@Stable
data class ProPlanMember(
    val uxid: UserXid,
    val uid: UserId,
    val userTitle: String,
    val imageUrl: String?,
    val subscriptionLevel: UserSubscriptionLevel,
    val isCurrentUser: Boolean,
    val isRegistered: Boolean
)
