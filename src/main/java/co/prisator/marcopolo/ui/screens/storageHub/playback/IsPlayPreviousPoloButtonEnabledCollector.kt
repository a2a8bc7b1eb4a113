/*
 * Collector half of IsPlayPreviousPoloButtonEnabledFlow: it turns each incoming MessageRoom into
 * one Boolean for the downstream collector.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import co.prisator.datalayer.conversation.MessageRoom
import kotlinx.coroutines.flow.FlowCollector

class IsPlayPreviousPoloButtonEnabledCollector(
    private val collector: FlowCollector<Boolean>,
    private val model: StorageHubPlaybackViewModel,
) : FlowCollector<MessageRoom> {

    /**
     * Calls messageExistsAfterMessage with the view model's referrer and filter, which are read
     * again on every emission, and forwards the answer unchanged.
     */
    override suspend fun emit(value: MessageRoom) {
        collector.emit(
            model.useCases.messageExistsAfterMessage(
                value,
                model.playbackData.referrer,
                model.playbackData.filter,
            ),
        )
    }
}
