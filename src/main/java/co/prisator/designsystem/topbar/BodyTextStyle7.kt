package co.prisator.designsystem.topbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import co.prisator.designsystem.DesignKitTypography

/**
 * Gets the body text styling from the DesignKitTypography.
 */
@Composable
internal fun DesignKitTypography.bodyTextStyle7(): TextStyle = body
