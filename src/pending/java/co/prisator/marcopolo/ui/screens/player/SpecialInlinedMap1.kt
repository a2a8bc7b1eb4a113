/*
 * Maps each playback screen to whether the CC button should be hidden for accessibility, passing
 * every value to SpecialInlinedMap1Collector; each collect subscribes to the upstream again.
 */
package co.prisator.marcopolo.ui.screens.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedMap1(
    private val upstream: Flow<MessagePlaybackController.PlaybackScreen>,
    private val viewModel: VideoPoloPlayerFragmentViewModel,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SpecialInlinedMap1Collector(collector, viewModel))
    }
}
