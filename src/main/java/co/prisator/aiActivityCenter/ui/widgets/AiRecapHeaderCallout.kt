/*
 * Returns the callout style of the given DesignKitTypography; the empty-content and error-content
 * callout functions return it too.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import co.prisator.designsystem.DesignKitTypography

@Composable
internal fun AiRecapHeaderCallout(
    typography: DesignKitTypography,
): TextStyle = typography.callout
