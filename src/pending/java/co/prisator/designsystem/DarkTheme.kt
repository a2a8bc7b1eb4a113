package co.prisator.designsystem

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable

@Deprecated(message = "Use DesignKitColorScheme instead")
data object DarkTheme {
    val backgroundLight = DesignKitColor.DarkModeBgLight
    val backgroundMedium = DesignKitColor.DarkModeBgMedium
    val backgroundDark = DesignKitColor.DarkModeBgDark

    val primaryText = DesignKitColor.DarkModePrimaryText
    val secondaryText = DesignKitColor.DarkModeSecondaryText
    val tertiaryText = DesignKitColor.TertiaryButton
    /**
     * 0.3 × 255 ≈ 77, or 0x4D, which matches DesignKitColor.DisabledText.
     */
    val disabledText = secondaryText.copy(alpha = .3f)

    val dialogBackground = DesignKitColor.DialogBackgroundDark
    val blue = DesignKitColor.BlueDark
    val dividerColor = DesignKitColor.DividerColorDark
    val backgroundLegacy = DesignKitColor.DarkModeBgLight
    val black = DesignKitColor.White

    @Composable
    fun tertiaryButtonColors(): ButtonColors = ButtonDefaults.buttonColors(
        containerColor = tertiaryText,
        contentColor = primaryText,
        disabledContainerColor = tertiaryText.copy(alpha = .3f),
        disabledContentColor = disabledText
    )
}
