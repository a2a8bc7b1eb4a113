/*
 * Supplies one shared composable lambda that renders the transcript details screen with a mock
 * view model.
 */
package co.prisator.aiActivityCenter.ui.transcriptdetails

import androidx.compose.runtime.Composable

import co.prisator.aiActivityCenter.mocks.MockTranscriptDetailsViewModel

public object `ComposableSingletons$TranscriptDetailsScreenKt` {
    /**
     * The empty lambda fills the screen's second parameter and does nothing when invoked.
     */
    internal val `lambda$1060154083`: @Composable () -> Unit =
        {
            TranscriptDetailsScreen(
                MockTranscriptDetailsViewModel(),
                {},
            )
        }
}
