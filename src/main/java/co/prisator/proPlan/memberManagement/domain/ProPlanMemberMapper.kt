/*
 * Turns stored user rows into ProPlanMember values, either once or for each emission of a flow.
 * The suspending single-row conversion does the mapping, and the list and flow variants only
 * delegate to it, so a change there reaches all four entry points.
 */
package co.prisator.proPlan.memberManagement.domain

import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserImageUrlBuilder
import co.prisator.datalayer.user.UserRoom
import co.prisator.datalayer.user.UserSubscriptionLevelBuilder
import co.prisator.datalayer.user.UserTitleBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Suppress("LongParameterList")
class ProPlanMemberMapper(
    private val titleBuilder: UserTitleBuilder,
    private val urlBuilder: UserImageUrlBuilder,
    private val currentUserManager: CurrentUserManager,
    private val userSubscriptionLevelBuilder: UserSubscriptionLevelBuilder,
) {
    suspend fun toProPlanMember(userRoom: UserRoom?): ProPlanMember? {
        // A null row, or a row whose uxid is null, yields null instead of a member.
        val uxid = userRoom?.uxid ?: return null

        return ProPlanMember(
            uxid = uxid,
            uid = userRoom.uid,
            userTitle = titleBuilder.getTitle(userRoom).orEmpty(),
            imageUrl = urlBuilder.build(userInfo = userRoom),
            subscriptionLevel = userSubscriptionLevelBuilder.build(userRoom),
            isCurrentUser = currentUserManager.isCurrentUser(uxid.raw),
            isRegistered = userRoom.isRegistered
        )
    }

    suspend fun toProPlanMembers(usersRoom: List<UserRoom>): List<ProPlanMember> {
        // Rows without a uxid are dropped, so three rows with one such row give two members.
        return usersRoom.mapNotNull { user ->
            toProPlanMember(userRoom = user)
        }
    }

    /**
     * Each emitted row is mapped as it arrives, and a null row or a row without a uxid is emitted
     * as null.
     */
    fun toProPlanMember(userFlow: Flow<UserRoom?>): Flow<ProPlanMember?> =
        userFlow.map { toProPlanMember(it) }

    fun toProPlanMembers(usersFlow: Flow<List<UserRoom>>): Flow<List<ProPlanMember>> =
        usersFlow.map { toProPlanMembers(it) }
}
