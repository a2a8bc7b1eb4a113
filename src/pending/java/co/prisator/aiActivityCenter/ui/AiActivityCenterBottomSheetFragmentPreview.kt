/*
 * Renders the modal bottom-sheet screen in a Compose preview, with a mock view model, no-op
 * navigation callbacks and a fixed conversation id.
 */
package co.prisator.aiActivityCenter.ui

import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import co.prisator.aiActivityCenter.mocks.MockAiActivityCenterViewModel
import co.prisator.contracts.datalayer.data.ConversationId

@RdmScreenPreview
@Composable
private fun AiActivityCenterBottomSheetFragmentPreview() {
    AppTheme {
        // The sheet starts Expanded so its full content shows, and a null scrollToSection targets
        // no section.
        AiActivityCenterModalScreen(
            MockAiActivityCenterViewModel(),
            navigateBack = {},
            navigateToTranscriptDetails = {},
            scrollToSection = null,
            conversationId = ConversationId(1L),
            rememberStandardBottomSheetState(SheetValue.Expanded)
        )
    }
}
