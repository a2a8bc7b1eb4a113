/*
 * Returns the callout style of the given DesignKitTypography, matching the empty-content and
 * header callout functions.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import co.prisator.designsystem.DesignKitTypography

@Composable
internal fun AiRecapErrorContentCallout(
    typography: DesignKitTypography,
): TextStyle = typography.callout
