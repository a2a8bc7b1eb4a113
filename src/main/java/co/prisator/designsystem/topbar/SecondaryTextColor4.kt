/*
 * Returns getSecondaryText() with no change, so it matches secondaryTextColor6, 8 and 20 exactly.
 */
package co.prisator.designsystem.topbar

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import co.prisator.designsystem.getSecondaryText

@Composable
internal fun ColorScheme.secondaryTextColor4(): Color = getSecondaryText()
