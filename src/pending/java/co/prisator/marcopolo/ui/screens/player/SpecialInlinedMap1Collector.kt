/*
 * Turns each playback screen into a Boolean saying whether to hide the CC button for
 * accessibility. The feature flag and the SHOW_CLOSED_CAPTIONS_BUTTON preference are read fresh on
 * every emission, so a change takes effect with the next screen value.
 */
package co.prisator.marcopolo.ui.screens.player

import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.accessibility.shouldHideCcButtonForAccessibility

import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedMap1Collector<T : Any>(
    private val collector: FlowCollector<Boolean>,
    private val viewModel: VideoPoloPlayerFragmentViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a PlaybackScreen throws ClassCastException here.
        val screen = value as MessagePlaybackController.PlaybackScreen
        val isCcButtonHiddenForAccessibility = shouldHideCcButtonForAccessibility(
            isAccessibilityCcButtonToggleEnabled = viewModel.featureManager
                .isAccessibilityCcButtonToggleEnabled(),
            isCcButtonEnabled = Preferences.getInstance().getBoolean("SHOW_CLOSED_CAPTIONS_BUTTON"),
            isConversationScreen = screen == MessagePlaybackController.PlaybackScreen.CONVERSATION,
        )
        collector.emit(value = isCcButtonHiddenForAccessibility)
    }
}
