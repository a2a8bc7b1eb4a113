/*
 * Builds the checkbox color set from theme colors, and the caller can override each one.
 */
package co.prisator.designsystem.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundLegacy
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.getSecondaryText

object CheckBoxDefaults {
  @Composable
  fun colors(
    primaryText: Color = DesignKitTheme.colorScheme.getPrimaryText(),
    secondaryText: Color = DesignKitTheme.colorScheme.getSecondaryText(),
    backgroundLegacy: Color = DesignKitTheme.colorScheme.getBackgroundLegacy(),
  ): CheckBoxOptionColors {
    // The checked box uses the primary text color and the unchecked box uses the secondary text
    // color. The check mark is drawn in the legacy background color.
    return CheckBoxOptionColors(
      checkedBackgroundColor = primaryText,
      uncheckedBackgroundColor = secondaryText,
      checkColor = backgroundLegacy,
    )
  }
}
