package co.prisator.marcopolo.ui.screens.storageHub.playback

import co.prisator.datalayer.conversation.MessageRoom
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits whether another message exists before the emitted one for the current referrer and filter.
 */
internal class IsPlayNextPoloButtonEnabledFlowCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val model: StorageHubPlaybackViewModel
) : FlowCollector<T> {

    /**
     * Referrer and filter are read from playbackData on each emission, so changing them only
     * affects later values.
     */
    override suspend fun emit(value: T) {
        collector.emit(
            model.useCases.messageExistsBeforeMessage(
                value as MessageRoom,
                model.playbackData.referrer,
                model.playbackData.filter
            )
        )
    }
}
