/*
 * Shows the action items tab's empty-state message on a light background that fills the available
 * space. The object's invoke operator lets callers use it like a composable function, with
 * ActionItemsEmptyStatePreview().
 */
package co.prisator.aiActivityCenter.ui.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight

internal object ActionItemsEmptyStatePreview {
    @Composable
    operator fun invoke() {
        // Because the box fills all the space and aligns its content to the top start, the message
        // sits in the top-left corner rather than in the centre.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(DesignKitTheme.colorScheme.backgroundLight),
            contentAlignment = Alignment.TopStart
        ) {
            // The padding is passed as the message's modifier, so the text is inset by 32 dp on
            // every side.
            EmptyStateMessage(
                "No action items yet. When messages contain tasks or to-dos, they'll appear here.",
                Modifier.padding(32.dp)
            )
        }
    }
}
