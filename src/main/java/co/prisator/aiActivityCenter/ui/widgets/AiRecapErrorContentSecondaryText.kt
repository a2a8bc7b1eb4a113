/*
 * Returns secondaryText from the given ColorScheme, the same color the empty-content and
 * content-display secondary text functions give.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import co.prisator.designsystem.secondaryText

@Composable
internal fun AiRecapErrorContentSecondaryText(colorScheme: ColorScheme): Color = colorScheme.secondaryText
