/*
 * Previews the full activity center screen inside AppTheme with a mock view model.
 */
package co.prisator.aiActivityCenter.ui

import androidx.compose.runtime.Composable
import co.prisator.aiActivityCenter.mocks.MockAiActivityCenterViewModel

@RdmScreenPreview
@Composable
private fun AiActivityCenterScreenPreview() {
    AppTheme {
        AiActivityCenterScreen(
            MockAiActivityCenterViewModel()
        )
    }
}
