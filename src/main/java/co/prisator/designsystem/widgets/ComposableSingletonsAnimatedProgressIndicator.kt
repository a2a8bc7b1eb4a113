/*
 * Holds a composable lambda that draws one AnimatedProgressIndicator on the theme's light
 * background, padded by 16 dp and anchored to the top-start corner.
 */
package co.prisator.designsystem.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.progress.AnimatedProgress

/**
 * Background is applied before padding, so the light color also fills the 16 dp margin around the
 * indicator.
 */
internal val animatedProgressIndicatorPreviewContent: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .background(DesignKitTheme.colorScheme.backgroundLight)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        AnimatedProgressIndicator(
            AnimatedProgress(
                0.2f,
                0.8f
            )
        )
    }
}
