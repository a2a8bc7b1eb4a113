/*
 * Returns primaryText from the given ColorScheme, the same lookup AiRecapContentDisplayPrimaryText
 * makes, though editing one leaves the other unchanged.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import co.prisator.designsystem.primaryText

@Composable
internal fun AiRecapContentDisplayHeadlinePrimaryText(colorScheme: ColorScheme): Color = colorScheme.primaryText
