/*
 * Wraps a MessageRoom flow so that collecting it yields one sharing-enabled Boolean per upstream
 * message.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import co.prisator.datalayer.conversation.MessageRoom
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsSharingEnabledFlow(
    private val source: Flow<MessageRoom>,
    private val model: StorageHubPlaybackViewModel,
) : Flow<Boolean> {
    /**
     * Each collect call collects source again with a new IsSharingEnabledCollector and suspends
     * until source ends.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(IsSharingEnabledCollector(collector, model))
    }
}
