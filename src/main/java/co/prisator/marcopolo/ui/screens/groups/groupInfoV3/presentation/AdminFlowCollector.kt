/*
 * Maps each emitted member list to one admin flag for the current user and forwards it to the
 * wrapped collector.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import co.prisator.datalayer.conversationuser.data.ConversationUserWithUserRoom

import kotlinx.coroutines.flow.FlowCollector

class AdminFlowCollector<T>(
    private val collector: FlowCollector<Boolean>,

    private val viewModel: GroupInfoScreenViewModelV3
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val users = value as List<ConversationUserWithUserRoom>
        // The id is read again for each list, so every emission uses the latest current user.
        val currentUserId = viewModel.currentUserManager.currentUserId
        // Emits whether the current user is an admin of the conversation
        val currentUser = users.firstOrNull { it.conversationUser.userId == currentUserId }
        // If no member matches, this emits false; if ids repeat, the first match decides.
        collector.emit(currentUser?.conversationUser?.isAdmin ?: false)
    }
}
