/*
 * Returns the calloutBold style of the given DesignKitTypography; nothing but that argument
 * affects the result.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import co.prisator.designsystem.DesignKitTypography

@Composable
internal fun AiRecapContentDisplayCalloutBold(
    typography: DesignKitTypography,
): TextStyle = typography.calloutBold
