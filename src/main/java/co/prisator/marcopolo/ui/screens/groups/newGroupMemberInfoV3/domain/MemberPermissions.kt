package co.prisator.marcopolo.ui.screens.groups.newGroupMemberInfoV3.domain

/**
 * Domain model representing permissions for a group member.
 */
data class MemberPermissions(
    val canChat: Boolean,
    val canModifyAdmin: Boolean,
    val canRemoveFromGroup: Boolean,
)
