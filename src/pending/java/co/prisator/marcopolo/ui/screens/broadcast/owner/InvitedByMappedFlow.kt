/*
 * Collects a flow of optional conversation users through InvitedByMappedFlowCollector, which wraps
 * the downstream collector. Each emission downstream is itself a Flow<ConversationUser>.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.models.ConversationUser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InvitedByMappedFlow(
    private val source: Flow<ConversationUser?>
) : Flow<Flow<ConversationUser>> {
    override suspend fun collect(collector: FlowCollector<Flow<ConversationUser>>) {
        source.collect(InvitedByMappedFlowCollector(collector))
    }
}
