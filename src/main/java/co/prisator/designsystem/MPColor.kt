/*
 * Fixed palette of named Compose colors, each built from a 32-bit ARGB literal and marked @Stable
 * so Compose can treat reads as unchanging. No color here is derived from another or from
 * LightTheme.
 */
package co.prisator.designsystem

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Deprecated("Use DesignKitColor instead")
object MPColor {
    @Stable val transparent = Color.Transparent
    @Stable val flamenco = Color(0xFFF24841)
    @Stable val mango = Color(0xFFFEBC2B)
    @Stable val orchid = Color(0xFFB76DDC)
    @Stable val pear = Color(0xFFB0D619)
    @Stable val summerSky = Color(0xFF23BAE5)
    @Stable val wattle = Color(0xFFF2E03F)

    @Stable val greenJelly = Color(0xFF32A180)
    @Stable val pumpkinPlus = Color(0xFFFF8F17)
    @Stable val sunglow = Color(0xFFFFC330)
    @Stable val toothpaste = Color(0xFF4EC29F)

    @Stable val black = Color(0xFF000000)
    /**
     * The leading byte is alpha: 0x99 here and 0x80 in walter50 make these translucent versions of
     * black and walter, whose leading byte is 0xFF.
     */
    @Stable val black60 = Color(0x99000000)
    @Stable val darkBruise = Color(0xFF16151F)
    @Stable val deepOcean = Color(0xFF0C3E4D)
    @Stable val deepOceanDark = Color(0xFF00242E)
    @Stable val gull = Color(0xFF909799)
    @Stable val husky = Color(0xFFE4E9EB)
    @Stable val offWhite = Color(0xFFFAF9F4)
    @Stable val puff = Color(0xFFEBEBEB)
    @Stable val slate = Color(0xFF484C4D)
    @Stable val toque = Color(0xFFF2F4F5)
    @Stable val vader = Color(0xFF1A1A1A)
    @Stable val walter = Color(0xFFFFFFFF)
    @Stable val walter50 = Color(0x80FFFFFF)

    @Stable val midnightGray = Color(0xFF3D3D3D)
    @Stable val midnight = Color(0xFF004152)
    @Stable val teflon = Color(0xFF383838)
    @Stable val frost = Color(0xFFEEF2F3)
    @Stable val silentBlue = Color(0xFFF2F8FA)
    @Stable val bgWhite = Color(0xFFFAFAFA)
    @Stable val blueMist = Color(0xFFEBF9FD)
    @Stable val grey = Color(0xFFD9D9D9)
    /**
     * Partly transparent through its 0x80 alpha byte; this object has no opaque twin for it.
     */
    @Stable val mediumGrey50 = Color(0x80252525)
    /**
     * Holds the same value as slate, so changing one does not change the other.
     */
    @Stable val darkGrey = Color(0xFF484C4D)
}
