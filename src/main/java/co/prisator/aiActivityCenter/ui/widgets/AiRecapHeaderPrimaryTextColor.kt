/*
 * Returns the recap header's text color by reading the primaryText color of the color scheme it is
 * given.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import co.prisator.designsystem.primaryText

internal object AiRecapHeaderPrimaryTextColor {
    @Composable
    operator fun invoke(designKitText: ColorScheme) = designKitText.primaryText
}
