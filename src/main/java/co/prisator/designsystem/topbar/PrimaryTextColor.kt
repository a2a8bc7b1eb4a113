package co.prisator.designsystem.topbar

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import co.prisator.designsystem.getPrimaryText

/**
 * Pulls the primary text color out of the ColorScheme.
 */
@Composable
internal fun ColorScheme.primaryTextColor()  : Color = getPrimaryText()
