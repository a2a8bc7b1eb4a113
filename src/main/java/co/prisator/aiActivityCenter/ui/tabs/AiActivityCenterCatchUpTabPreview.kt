/*
 * Previews the Catch Up tab with the empty recap card state. The composable is an invoke operator,
 * so the object itself can be called like a function.
 */
package co.prisator.aiActivityCenter.ui.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.prisator.aiActivityCenter.domain.AiRecapCardState
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundLight

/**
 * Catch Up tab preview using `AiRecapCardState.Empty`.
 */
internal object AiActivityCenterCatchUpTabPreview {
    @Preview(showBackground = true, name = "CatchUpTab empty")
    @Composable
    operator fun invoke() {
        // Unlike the action items previews, there is no wrapping Box: the full-size,
        // light-background modifier goes straight to the tab, and its callback is a no-op.
        AiActivityCenterCatchUpTab(
            AiRecapCardState.Empty,
            {},
            Modifier
                .fillMaxSize()
                .background(getBackgroundLight(DesignKitTheme.colorScheme)),
        )
    }
}
