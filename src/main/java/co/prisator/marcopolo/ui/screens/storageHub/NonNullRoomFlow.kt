/*
 * Exposes a stream of nullable conversation rooms as a non-null stream; each collect wraps the
 * caller in NonNullRoomFlowCollector, which drops null values.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.datalayer.conversation.data.ConversationRoom

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNullRoomFlow(
    private val flow: Flow<ConversationRoom?>
) : Flow<ConversationRoom> {
    override suspend fun collect(collector: FlowCollector<ConversationRoom>) =
        flow.collect(NonNullRoomFlowCollector(collector))
}
