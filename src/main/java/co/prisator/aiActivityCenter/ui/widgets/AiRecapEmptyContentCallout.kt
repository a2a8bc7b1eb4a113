/*
 * Returns the callout style of the given DesignKitTypography, the same style the error-content and
 * header callout functions return.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import co.prisator.designsystem.DesignKitTypography

@Composable
internal fun AiRecapEmptyContentCallout(
    typography: DesignKitTypography,
): TextStyle = typography.callout
