/*
 * Converts each nullable conversation to a Boolean and forwards it.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import co.prisator.datalayer.conversation.data.ConversationRoom

import kotlinx.coroutines.flow.FlowCollector

class MutedFlowCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Emits true when the room is null or not muted, false only for a muted room.
        val room = value as ConversationRoom?
        collector.emit(!(room?.isMuted ?: false))
    }
}
