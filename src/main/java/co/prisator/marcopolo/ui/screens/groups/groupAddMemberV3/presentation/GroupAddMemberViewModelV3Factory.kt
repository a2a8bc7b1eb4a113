/*
 * Defines how a group add-member view model is created for one conversation, given its id.
 */
package co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.presentation

import co.prisator.contracts.datalayer.data.ConversationId

/**
 * Factory for creating GroupAddMemberScreenViewModelV3
 */
interface GroupAddMemberViewModelV3Factory {
    fun create(conversationId: ConversationId): GroupAddMemberScreenViewModelV3
}
