/*
 * Builds the app's theme. DesignKitTheme wraps content in a Material 3 theme made from one of two
 * fixed ColorSchemes, and it provides the design kit's own typography and color scheme through
 * composition locals. Light or dark is decided by isDesignKitDarkMode, which follows the system
 * setting only while rendering in inspection mode and is otherwise false, so the defaults at
 * runtime are light. The ColorScheme extension getters ignore their receiver and switch on that
 * same function.
 */
package co.prisator.designsystem

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode

/**
 * Material roles are filled from design kit tokens: background and surface share the medium
 * background, primary is the light background, and only tertiary uses the button color, which both
 * schemes share.
 */
val marcoPoloLightColorScheme = lightColorScheme(
    primary = DesignKitColor.lightModeBgLight,
    onPrimary = DesignKitColor.lightModePrimaryText,
    secondary = DesignKitColor.lightModePrimaryText,
    onSecondary = DesignKitColor.lightModeSecondaryText,
    tertiary = DesignKitColor.tertiaryButton,
    onTertiary = DesignKitColor.lightModePrimaryText,
    background = DesignKitColor.lightModeBgMedium,
    surface = DesignKitColor.lightModeBgMedium,
)

/**
 * Mirrors the light scheme role for role, using the dark-mode tokens.
 */
val marcoPoloDarkColorScheme = darkColorScheme(
    primary = DesignKitColor.darkModeBgLight,
    onPrimary = DesignKitColor.darkModePrimaryText,
    secondary = DesignKitColor.darkModePrimaryText,
    onSecondary = DesignKitColor.darkModeSecondaryText,
    tertiary = DesignKitColor.tertiaryButton,
    onTertiary = DesignKitColor.darkModePrimaryText,
    background = DesignKitColor.darkModeBgMedium,
    surface = DesignKitColor.darkModeBgMedium,
)

@Composable
fun DesignKitTheme(
    darkTheme: Boolean = isDesignKitDarkMode(),
    scheme: DesignKitColorScheme = if (isDesignKitDarkMode()) darkModeColorScheme() else lightModeColorScheme(),
    content: @Composable () -> Unit,
) {
    // darkTheme and scheme take their defaults separately, so passing darkTheme = true alone gives
    // the dark Material scheme next to a design kit scheme that is light outside previews.
    val colorScheme = if (darkTheme) {
        marcoPoloDarkColorScheme
    } else {
        marcoPoloLightColorScheme
    }
    val typography = DesignKitTypography()

    MaterialTheme(
        colorScheme = colorScheme,
    ) {
        // Because this is provided inside MaterialTheme, it overrides its LocalContentColor, and
        // content drawn without an explicit color uses scheme.primaryText.
        CompositionLocalProvider(
            LocalDesignKitTypography provides typography,
            LocalDesignKitColorScheme provides scheme,
            LocalContentColor provides scheme.primaryText,
            content = content
        )
    }
}

@Composable
fun isDesignKitDarkMode() = if (LocalInspectionMode.current) {
    // Use adaptive colors from the design kit in a preview.
    isSystemInDarkTheme()
} else {
    // Outside previews, dark mode is never chosen, whatever the system setting is.
    false
}

/**
 * The receiver is not read, so colorScheme.backgroundLight returns the light token at runtime even
 * under the dark Material scheme.
 */
@Deprecated("Use DesignKitColorScheme's ColorScheme instead")
val ColorScheme.backgroundLight: Color
    @Composable
    get() = if (isDesignKitDarkMode()) {
        DesignKitColor.darkModeBgLight
    } else {
        DesignKitColor.lightModeBgLight
    }

@Deprecated("Use DesignKitColorScheme's ColorScheme instead")
val ColorScheme.backgroundMedium: Color
    @Composable
    get() = if (isDesignKitDarkMode()) {
        DesignKitColor.darkModeBgMedium
    } else {
        DesignKitColor.lightModeBgMedium
    }

@Deprecated("Use DesignKitColorScheme's ColorScheme instead")
val ColorScheme.backgroundDark: Color
    @Composable
    get() = if (isDesignKitDarkMode()) {
        DesignKitColor.darkModeBgDark
    } else {
        DesignKitColor.lightModeBgDark
    }

@Deprecated("Use DesignKitColorScheme's ColorScheme instead")
val ColorScheme.primaryText: Color
    @Composable
    get() = if (isDesignKitDarkMode()) {
        DesignKitColor.darkModePrimaryText
    } else {
        DesignKitColor.lightModePrimaryText
    }

@Deprecated("Use DesignKitColorScheme's ColorScheme instead")
val ColorScheme.secondaryText: Color
    @Composable
    get() = if (isDesignKitDarkMode()) {
        DesignKitColor.darkModeSecondaryText
    } else {
        DesignKitColor.lightModeSecondaryText
    }

val ColorScheme.disabledText: Color
    /**
     * The value is derived at 30% opacity, so a fully opaque secondary text color comes out with
     * alpha 0.3 in either mode.
     */
    @Composable
    get() = secondaryText.copy(alpha = 0.3f)

val ColorScheme.dialogBackground: Color
    @Composable
    get() = if (isDesignKitDarkMode()) {
        DesignKitColor.dialogBackgroundDark
    } else {
        DesignKitColor.dialogBackgroundLight
    }

@Deprecated("Use DesignKitColorScheme's ColorScheme instead")
val ColorScheme.blue: Color
    @Composable
    get() = if (isDesignKitDarkMode()) {
        DesignKitColor.blueDark
    } else {
        DesignKitColor.blue
    }

val ColorScheme.dividerColor: Color
    @Composable
    get() = if (isDesignKitDarkMode()) {
        DesignKitColor.dividerColorDark
    } else {
        DesignKitColor.dividerColor
    }

/**
 * Unlike backgroundLight, the light-mode value is plain white rather than the light background
 * token.
 */
val ColorScheme.backgroundLegacy: Color
    @Composable
    get() = if (isDesignKitDarkMode()) {
        DesignKitColor.darkModeBgLight
    } else {
        DesignKitColor.white
    }

@Deprecated("Use DesignKitColorScheme's ColorScheme instead")
val ColorScheme.black: Color
    @Composable
    get() = if (isDesignKitDarkMode()) {
        DesignKitColor.white
    } else {
        DesignKitColor.black
    }

@Deprecated("Use ButtonColorScheme's tertiary colors instead")
val ColorScheme.tertiaryButton: Color
    /**
     * Uses the same token in both modes, matching the tertiary role of both Material schemes
     * above.
     */
    @Composable
    get() = DesignKitColor.tertiaryButton

/**
 * Renders once per ThemePreviews mode, and in a preview isDesignKitDarkMode follows that mode, so
 * each getter shows both of its values.
 */
@ThemePreviews
@Composable
private fun PreviewColors() {
    DesignKitTheme {
        PreviewWrapper(
            modifier = Modifier.fillMaxWidth()
        ) {
            val colorScheme = MaterialTheme.colorScheme
            PreviewColor("backgroundLight", colorScheme.backgroundLight)
            PreviewColor("backgroundMedium", colorScheme.backgroundMedium)
            PreviewColor("backgroundDark", colorScheme.backgroundDark)
            PreviewColor("primaryText", colorScheme.primaryText)
            PreviewColor("secondaryText", colorScheme.secondaryText)
            PreviewColor("disabledText", colorScheme.disabledText)
            PreviewColor("dialogBackground", colorScheme.dialogBackground)
            PreviewColor("blue", colorScheme.blue)
            PreviewColor("dividerColor", colorScheme.dividerColor)
        }
    }
}
