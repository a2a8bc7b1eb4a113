/*
 * Emits true exactly when the received playback state is STOPPED.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import co.prisator.hbmx.VideoPlaybackState
import kotlinx.coroutines.flow.FlowCollector

internal class IsEndOfPlaybackViewVisibleFlowCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values must be VideoPlaybackState; any other type makes the cast throw.
        collector.emit(value as VideoPlaybackState == VideoPlaybackState.STOPPED)
    }
}
