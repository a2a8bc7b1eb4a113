/*
 * Returns secondaryText from the given ColorScheme; the content-display and error-content
 * secondary text functions return the same color.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import co.prisator.designsystem.secondaryText

@Composable
internal fun AiRecapEmptyContentSecondaryText(colorScheme: ColorScheme): Color = colorScheme.secondaryText
