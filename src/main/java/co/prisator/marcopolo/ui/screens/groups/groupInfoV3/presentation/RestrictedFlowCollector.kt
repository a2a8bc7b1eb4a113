/*
 * Forwards each conversation's restriction flag downstream.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import co.prisator.datalayer.conversation.data.ConversationRoom

import kotlinx.coroutines.flow.FlowCollector

class RestrictedFlowCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null room counts as unrestricted, so false is emitted.
        val room = value as ConversationRoom?
        collector.emit(room?.isRestricted ?: false)
    }
}
