package co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.domain

import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupMember

/**
 * Model for the group add member screen.
 *
 * Holds the core business data: conversation info, current members list,
 * available users to add, and whether members can be added.
 */
data class GroupAddMemberModel(
    val conversation: ConversationRoom,
    val currentMembers: List<GroupMember>,
    val availableUsers: List<AddMemberContact>,
    val canAddMembers: Boolean,
)
