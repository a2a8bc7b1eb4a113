/*
 * Renders the mock message at index 4 through AiActivityCenterMessageItem on the light background,
 * with an empty lambda as its last argument.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.prisator.aiActivityCenter.mocks.AiActivityCenterMocks
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundLight

@Suppress("unused")
internal object AiActivityCenterMessageItemNotePreview {
    @Composable
    fun invoke() {
        // Index 4 requires the mock list to hold at least five messages, or this line throws
        // IndexOutOfBoundsException.
        val message = AiActivityCenterMocks.sampleMessages[4]
        val modifier = Modifier.background(DesignKitTheme.colorScheme.getBackgroundLight())
        AiActivityCenterMessageItem(message, modifier, {})
    }
}
