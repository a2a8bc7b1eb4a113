/*
 * Shows the new-label composable with a count of 3 inside a light strip across the full width. Its
 * invoke operator lets callers use the object like a composable function.
 */
package co.prisator.aiActivityCenter.ui.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight

internal object NewPolosLabelPreview {
    @Composable
    operator fun invoke() {
        // The width fills the parent while the height wraps the label. The background is applied
        // before the vertical padding, so the light colour also covers the 16 dp above and below.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(DesignKitTheme.colorScheme.backgroundLight)
                .padding(vertical = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            NewPolosLabel(3)
        }
    }
}
