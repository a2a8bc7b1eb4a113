/*
 * Supplies the Title1 text style by taking the typography's title1 style and scaling it for the
 * current screen size.
 */
package co.prisator.proPlan.upsells.proSeats.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import co.prisator.designsystem.DesignKitTypography
import co.prisator.designsystem.utils.scaledForScreenSize

private object Title1Style {
    @Composable
    operator fun invoke(typography: DesignKitTypography): TextStyle = typography.title1.scaledForScreenSize()
}
