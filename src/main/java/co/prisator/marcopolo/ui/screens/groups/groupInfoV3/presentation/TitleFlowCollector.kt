/*
 * Forwards each conversation's title downstream as a non-null string.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import co.prisator.datalayer.conversation.data.ConversationRoom

import kotlinx.coroutines.flow.FlowCollector

class TitleFlowCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A missing room or title yields an empty string.
        val room = value as ConversationRoom?
        collector.emit(room?.title.orEmpty())
    }
}
