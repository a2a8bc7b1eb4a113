/*
 * Holds two separate lists of group members: one for users and one for admins.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain

data class GroupInfoModel(
    val users: List<GroupMember>,
    val admins: List<GroupMember>,
)
