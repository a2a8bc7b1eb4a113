/*
 * Deprecated light-mode palette that maps each role name onto a DesignKitColor value, plus one
 * helper that turns those roles into Material 3 button colors. Among the properties, only
 * disabledText is computed here rather than taken directly.
 */
package co.prisator.designsystem

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Deprecated("Use DesignKitColorScheme instead")
data object LightTheme {
    val backgroundLight: Color = DesignKitColor.lightModeBgLight
    val backgroundMedium: Color = DesignKitColor.lightModeBgMedium
    val backgroundDark: Color = DesignKitColor.lightModeBgDark
    val primaryText: Color = DesignKitColor.lightModePrimaryText
    val secondaryText: Color = DesignKitColor.lightModeSecondaryText
    val tertiaryText: Color = DesignKitColor.tertiaryButton
    /**
     * Reads secondaryText, so it must stay below it, because object properties are initialized top
     * to bottom.
     */
    val disabledText: Color = secondaryText.copy(alpha = 0.3f)
    val dialogBackground: Color = DesignKitColor.dialogBackgroundLight
    val blue: Color = DesignKitColor.blueLight
    val dividerColor: Color = DesignKitColor.dividerColor
    val backgroundLegacy: Color = DesignKitColor.white
    val black: Color = DesignKitColor.black

    /**
     * With no arguments, a call gets tertiary styling; the disabled container fades tertiaryText
     * to 0.3 alpha, the same way disabledText fades secondaryText.
     */
    @Composable
    fun tertiaryButtonColors(
        containerColor: Color = tertiaryText,
        contentColor: Color = primaryText,
        disabledContainerColor: Color = tertiaryText.copy(alpha = 0.3f),
        disabledContentColor: Color = disabledText,
    ): ButtonColors =
        ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
        )
}
