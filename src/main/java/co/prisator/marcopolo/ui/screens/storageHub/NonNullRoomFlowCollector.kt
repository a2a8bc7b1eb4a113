/*
 * Forwards each non-null conversation room to the wrapped collector and drops nulls without
 * emitting anything, so downstream only receives rooms.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.datalayer.conversation.data.ConversationRoom

import kotlinx.coroutines.flow.FlowCollector

internal class NonNullRoomFlowCollector(
    private val collector: FlowCollector<ConversationRoom>
) : FlowCollector<ConversationRoom?> {
    override suspend fun emit(value: ConversationRoom?) {
        if (value != null) collector.emit(value)
    }
}
