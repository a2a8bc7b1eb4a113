/*
 * Builds light and dark DesignKitColorScheme values from the DesignKitColor palette and exposes
 * the active one through a composition local. Composables read colorScheme, which resolves to
 * whatever scheme an enclosing provider set on LocalDesignKitColorScheme, or to the default light
 * scheme when none is provided.
 */
package co.prisator.designsystem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * A static composition local recomposes everything under its provider when the provided value
 * changes, which suits a theme that rarely changes.
 */
val LocalDesignKitColorScheme: ProvidableCompositionLocal<DesignKitColorScheme> =
    staticCompositionLocalOf { lightModeColorScheme() }

/**
 * Arguments are passed by position and every one is a Color, so their order must match the
 * constructor's parameter order; a mismatch would compile and silently swap colors.
 */
fun lightModeColorScheme(
    backgroundLight: Color = DesignKitColor.lightModeBgLight,
    backgroundMedium: Color = DesignKitColor.lightModeBgMedium,
    backgroundDark: Color = DesignKitColor.lightModeBgDark,
    primaryText: Color = DesignKitColor.lightModePrimaryText,
    secondaryText: Color = DesignKitColor.lightModeSecondaryText,
    inverseBackgroundLight: Color = DesignKitColor.darkModeBgLight,
    inverseBackgroundMedium: Color = DesignKitColor.darkModeBgMedium,
    inverseBackgroundDark: Color = DesignKitColor.darkModeBgDark,
    inversePrimaryText: Color = DesignKitColor.darkModePrimaryText,
    disabledText: Color = DesignKitColor.disabledText,
) = DesignKitColorScheme(
    backgroundLight,
    backgroundMedium,
    backgroundDark,
    primaryText,
    secondaryText,
    inverseBackgroundLight,
    inverseBackgroundMedium,
    inverseBackgroundDark,
    inversePrimaryText,
    disabledText,
)

/**
 * Mirrors the light scheme: each inverse field takes the light-mode value, and disabledText is the
 * same in both.
 */
fun darkModeColorScheme(
    backgroundLight: Color = DesignKitColor.darkModeBgLight,
    backgroundMedium: Color = DesignKitColor.darkModeBgMedium,
    backgroundDark: Color = DesignKitColor.darkModeBgDark,
    primaryText: Color = DesignKitColor.darkModePrimaryText,
    secondaryText: Color = DesignKitColor.darkModeSecondaryText,
    inverseBackgroundLight: Color = DesignKitColor.lightModeBgLight,
    inverseBackgroundMedium: Color = DesignKitColor.lightModeBgMedium,
    inverseBackgroundDark: Color = DesignKitColor.lightModeBgDark,
    inversePrimaryText: Color = DesignKitColor.lightModePrimaryText,
    disabledText: Color = DesignKitColor.disabledText,
) = DesignKitColorScheme(
    backgroundLight,
    backgroundMedium,
    backgroundDark,
    primaryText,
    secondaryText,
    inverseBackgroundLight,
    inverseBackgroundMedium,
    inverseBackgroundDark,
    inversePrimaryText,
    disabledText,
)

val colorScheme: DesignKitColorScheme
    /**
     * Reading current is only allowed during composition, so this getter must be composable.
     */
    @Composable
    @JvmName("getColorScheme")
    get() = LocalDesignKitColorScheme.current
