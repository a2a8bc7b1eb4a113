/*
 * Supplies the body text style by taking the typography's body style and scaling it for the
 * current screen size.
 */
package co.prisator.proPlan.upsells.proSeats.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import co.prisator.designsystem.DesignKitTypography
import co.prisator.designsystem.utils.scaledForScreenSize

private object BodyStyle {
    @Composable
    operator fun invoke(typography: DesignKitTypography): TextStyle = typography.body.scaledForScreenSize()
}
