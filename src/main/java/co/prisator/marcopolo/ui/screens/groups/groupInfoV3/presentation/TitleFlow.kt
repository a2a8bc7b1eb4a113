/*
 * Exposes a conversation stream as a stream of titles, with TitleFlowCollector mapping each value
 * during every collection.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import co.prisator.datalayer.conversation.data.ConversationRoom

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TitleFlow(
    private val flow: Flow<ConversationRoom?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(
            TitleFlowCollector(collector)
        )
    }
}
