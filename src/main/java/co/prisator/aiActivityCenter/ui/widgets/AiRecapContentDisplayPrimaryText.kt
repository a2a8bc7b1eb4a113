/*
 * Returns primaryText from the given ColorScheme; AiRecapContentDisplayHeadlinePrimaryText returns
 * the same color through its own separate function.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import co.prisator.designsystem.primaryText

@Composable
internal fun AiRecapContentDisplayPrimaryText(colorScheme: ColorScheme): Color = colorScheme.primaryText
