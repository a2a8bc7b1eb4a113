/*
 * Collector half of IsSharingEnabledFlow: it maps each incoming MessageRoom to a Boolean and emits
 * it downstream.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import co.prisator.datalayer.conversation.MessageRoom
import kotlinx.coroutines.flow.FlowCollector

class IsSharingEnabledCollector(
    private val collector: FlowCollector<Boolean>,
    private val model: StorageHubPlaybackViewModel,
) : FlowCollector<MessageRoom> {

    /**
     * The answer comes only from messageCanBeSharedUseCase; the playback referrer and filter play
     * no part here.
     */
    override suspend fun emit(value: MessageRoom) {
        collector.emit(
            model.messageCanBeSharedUseCase.isSharingEnabled(value)
        )
    }
}
