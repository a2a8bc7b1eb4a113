/*
 * Exposes a conversation stream as a Boolean stream, with MutedFlowCollector mapping each room;
 * every collect call starts its own upstream collection.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import co.prisator.datalayer.conversation.data.ConversationRoom

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MutedFlow(private val flow: Flow<ConversationRoom?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(
            MutedFlowCollector(collector)
        )
    }
}
