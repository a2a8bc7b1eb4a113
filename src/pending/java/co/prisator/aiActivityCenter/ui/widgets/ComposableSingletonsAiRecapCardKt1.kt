/*
 * Shows AiRecapCard in its Empty state inside a Box filled with the theme's light background and
 * aligned top-start, with a tap handler that does nothing.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import co.prisator.aiActivityCenter.domain.AiRecapCardState
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight

public object ComposableSingletonsAiRecapCardKt1 {
    @JvmStatic
    @Composable
    public fun invoke() {
        Box(
            modifier = Modifier.background(DesignKitTheme.colorScheme.backgroundLight),
            contentAlignment = Alignment.TopStart
        ) {
            // The Box supplies the background, since the card itself gets no modifier here.
            AiRecapCard(
                cardState = AiRecapCardState.Empty,
                onTap = { }
            )
        }
    }
}
