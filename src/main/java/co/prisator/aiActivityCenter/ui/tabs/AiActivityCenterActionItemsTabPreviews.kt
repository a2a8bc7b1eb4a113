/*
 * Renders the action items tab in Compose previews in two states: filled with mock sections, and
 * with no sections. Each preview wraps the tab in a full-size Box painted with the design kit's
 * light background and aligned top-start. Both previews pass no-op lambdas as the second and third
 * arguments. The object also holds a list-item lambda that shows the action-items empty message,
 * loaded from a string resource, with 32dp padding.
 */
package co.prisator.aiActivityCenter.ui.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.aiActivityCenter.R
import co.prisator.aiActivityCenter.mocks.AiActivityCenterMocks
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundLight

/**
 * Previews of `AiActivityCenterActionItemsTab` with sample sections and with no sections.
 */
internal object AiActivityCenterActionItemsTabPreviews {
    /**
     * Feeds the tab the mock action item sections so it draws its filled layout.
     */
    @Preview(showBackground = true, name = "ActionItemsTab populated")
    @Composable
    fun populatedTab() {
        // The tab gets no modifier here, so the light background comes from this wrapping Box.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(getBackgroundLight(DesignKitTheme.colorScheme)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Both trailing lambdas do nothing, so interactions in the preview have no effect.
            AiActivityCenterActionItemsTab(
                AiActivityCenterMocks.sampleActionItemSections,
                {},
                {},
            )
        }
    }

    @Preview(showBackground = true, name = "ActionItemsTab empty")
    @Composable
    fun emptyTab() {
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(getBackgroundLight(DesignKitTheme.colorScheme)),
            contentAlignment = Alignment.TopStart,
        ) {
            // An empty list shows how the tab looks with no sections at all.
            AiActivityCenterActionItemsTab(
                emptyList(),
                {},
                {},
            )
        }
    }

    // List item shown when there are no action items.
    internal val emptyStateLambda: @Composable LazyItemScope.() -> Unit = {
        EmptyStateMessage(
            stringResource(R.string.ai_activity_center_action_items_empty),
            Modifier.padding(32.dp),
        )
    }
}
