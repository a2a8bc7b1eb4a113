package co.prisator.marcopolo.ui.screens.groups.newGroupMemberInfoV3.domain

import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupMember

/**
 * Domain model for the group member info screen.
 * Represents the screen state after combining conversation and member flows.
 */
sealed class MemberInfoModel {
    /**
     * Emitted only when the target user is still in the member list.
     */
    data class Found(
        val member: GroupMember,
        val permissions: MemberPermissions,
    ) : MemberInfoModel()

    /**
     * Emitted when the target is absent, for example after removal.
     */
    object NotFound : MemberInfoModel()
}
