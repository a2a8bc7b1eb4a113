/*
 * Wraps a MessageRoom flow so that collecting it yields exactly one Boolean per upstream message,
 * computed by IsPlayPreviousPoloButtonEnabledCollector.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import co.prisator.datalayer.conversation.MessageRoom
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsPlayPreviousPoloButtonEnabledFlow(
    private val source: Flow<MessageRoom>,
    private val model: StorageHubPlaybackViewModel,
) : Flow<Boolean> {
    /**
     * Each collect call starts collecting source again with a new collector, and returns only when
     * source completes or is cancelled.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(
            IsPlayPreviousPoloButtonEnabledCollector(collector, model)
        )
    }
}
