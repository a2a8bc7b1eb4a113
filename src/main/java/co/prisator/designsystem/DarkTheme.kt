/*
 * Maps dark-mode color roles onto raw DesignKitColor values and builds Material 3 tertiary-button
 * colors from them. It is deprecated in favor of DesignKitColorScheme.
 */
package co.prisator.designsystem

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable

@Deprecated(message = "Use DesignKitColorScheme instead")
data object DarkTheme {
    val backgroundLight = DesignKitColor.darkModeBgLight
    val backgroundMedium = DesignKitColor.darkModeBgMedium
    val backgroundDark = DesignKitColor.darkModeBgDark

    val primaryText = DesignKitColor.darkModePrimaryText
    val secondaryText = DesignKitColor.darkModeSecondaryText
    /**
     * Hints reuse the secondary text color instead of having their own value.
     */
    val textHint = secondaryText
    val tertiaryText = DesignKitColor.tertiaryButton
    /**
     * 0.3 × 255 ≈ 77, or 0x4D, which matches DesignKitColor.disabledText.
     */
    val disabledText = secondaryText.copy(alpha = .3f)

    val dialogBackground = DesignKitColor.dialogBackgroundDark
    val blue = DesignKitColor.blueDark
    val dividerColor = DesignKitColor.dividerColorDark
    val backgroundLegacy = DesignKitColor.darkModeBgLight
    val black = DesignKitColor.white

    /**
     * copy(alpha = .3f) replaces the alpha instead of scaling it. The disabled container is
     * therefore the same gray at 0.3 opacity, while the enabled container is at 0x38, about 0.22.
     */
    @Composable
    fun tertiaryButtonColors(): ButtonColors = ButtonDefaults.buttonColors(
        containerColor = tertiaryText,
        contentColor = primaryText,
        disabledContainerColor = tertiaryText.copy(alpha = .3f),
        disabledContentColor = disabledText
    )
}
