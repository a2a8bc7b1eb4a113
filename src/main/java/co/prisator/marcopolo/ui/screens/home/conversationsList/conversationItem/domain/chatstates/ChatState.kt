/*
 * Pairs a chat state status with its sub-status as one immutable value.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class ChatState(
    val status: ChatStateStatus,
    val subStatus: ChatStateSubStatus,
)
