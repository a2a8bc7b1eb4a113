package co.prisator.marcopolo.ui.screens.storageHub.playback

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Switches to the repository's flow for the message with the given xid
class MessageDelegateFlatMapLatest(
    private val model: StorageHubPlaybackViewModel,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    /**
     * value must be a non-null String xid, or the cast throws. emitAll forwards until that flow
     * completes or is cancelled.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        collector.emitAll(model.messageRepository.getByXid(value as String))
    }
}
