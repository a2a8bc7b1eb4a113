/*
 * Forwards, for one message room, every value of the repository flow for that room's
 * conversationId to the given collector.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import co.prisator.datalayer.conversation.MessageRoom
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Switches to the conversation flow of each emitted message.
 */
internal class ConversationFlatMapLatestFunction(
    private val model: StorageHubPlaybackViewModel
) : suspend (FlowCollector<Any?>, MessageRoom) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, room: MessageRoom) {
        // emitAll suspends until the repository flow completes or the calling coroutine is
        // cancelled.
        collector.emitAll(
            model.conversationRepository.getById(room.conversationId)
        )
    }
}
