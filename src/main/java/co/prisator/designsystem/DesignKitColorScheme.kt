/*
 * Immutable data class holding the design kit's named colors: light, medium and dark background
 * tiers, their inverse counterparts, text colors and brand colors.
 */
package co.prisator.designsystem

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class DesignKitColorScheme(
    val backgroundLight: Color,
    val backgroundMedium: Color,
    val backgroundDark: Color,
    val primaryText: Color,
    val secondaryText: Color,
    val inverseBackgroundLight: Color,
    val inverseBackgroundMedium: Color,
    val inverseBackgroundDark: Color,
    val inversePrimaryText: Color,
    val disabledText: Color,
    val brandColors: BrandColors = BrandColors(),
)
