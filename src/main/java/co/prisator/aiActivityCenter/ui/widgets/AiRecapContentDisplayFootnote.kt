/*
 * Returns the footnote style of the given DesignKitTypography; nothing but that argument affects
 * the result.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import co.prisator.designsystem.DesignKitTypography

@Composable
internal fun AiRecapContentDisplayFootnote(
    typography: DesignKitTypography,
): TextStyle = typography.footnote
