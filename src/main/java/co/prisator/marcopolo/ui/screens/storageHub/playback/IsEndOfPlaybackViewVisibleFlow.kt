/*
 * Adapts an untyped flow of playback states into a flow of booleans via
 * IsEndOfPlaybackViewVisibleFlowCollector, re-collecting the source on each collect.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IsEndOfPlaybackViewVisibleFlow(
    private val flow: Flow<Any?>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(
            IsEndOfPlaybackViewVisibleFlowCollector(collector)
        )
    }
}
