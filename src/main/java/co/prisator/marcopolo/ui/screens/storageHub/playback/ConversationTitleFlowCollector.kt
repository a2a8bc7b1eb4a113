/*
 * Converts each received value into a conversation title and passes it downstream.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import co.prisator.datalayer.conversation.data.ConversationRoom
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted conversation to its title.
 */
internal class ConversationTitleFlowCollector<T>(
    private val collector: FlowCollector<String>,
    private val model: StorageHubPlaybackViewModel
) : FlowCollector<T> {

    /**
     * Every value must be a ConversationRoom or the cast throws; a null title from the builder is
     * sent as an empty string.
     */
    override suspend fun emit(value: T) {
        collector.emit(
            model.conversationTitleBuilder.build(
                value as ConversationRoom,
                false
            ) ?: ""
        )
    }
}
