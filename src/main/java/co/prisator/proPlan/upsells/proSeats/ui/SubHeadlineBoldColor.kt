/*
 * Supplies the bold subheadline color, which is always DarkTheme's primary text color, whatever
 * color scheme is passed in.
 */
package co.prisator.proPlan.upsells.proSeats.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import co.prisator.designsystem.DarkTheme

private object SubHeadlineBoldColor {
    @Composable
    operator fun invoke(colorScheme: ColorScheme): Color = DarkTheme.primaryText
}
