package co.prisator.designsystem.topbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import co.prisator.designsystem.DesignKitTypography

/**
 * Returns the CalloutBold text styling.
 */
@Composable
internal fun DesignKitTypography.calloutBoldTextStyle(): TextStyle = calloutBold
