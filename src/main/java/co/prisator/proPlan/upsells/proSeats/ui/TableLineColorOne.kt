/*
 * Composable color function for table lines that ignores the given scheme and always returns the
 * dark theme's primary text color.
 */
package co.prisator.proPlan.upsells.proSeats.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import co.prisator.designsystem.DarkTheme

internal object TableLineColorOne : @Composable (ColorScheme) -> Color {
    @Composable
    override fun invoke(designKitText: ColorScheme): Color {
        return DarkTheme.primaryText
    }
}
