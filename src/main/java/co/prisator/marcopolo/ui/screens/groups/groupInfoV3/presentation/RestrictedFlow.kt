/*
 * Exposes a conversation stream as a stream of restriction flags, wrapping the downstream
 * collector in RestrictedFlowCollector on every collect call.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import co.prisator.datalayer.conversation.data.ConversationRoom

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RestrictedFlow(
    private val flow: Flow<ConversationRoom?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(
            RestrictedFlowCollector(collector)
        )
    }
}
