/*
 * Supplies the bold subheadline style straight from the typography, with no scaling for screen
 * size applied.
 */
package co.prisator.proPlan.upsells.proSeats.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import co.prisator.designsystem.DesignKitTypography

private object SubHeadlineBoldStyle {
    @Composable
    operator fun invoke(typography: DesignKitTypography): TextStyle = typography.subHeadlineBold
}
