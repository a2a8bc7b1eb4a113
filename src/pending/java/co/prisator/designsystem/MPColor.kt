package co.prisator.designsystem

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/**
 * Values are 0xAARRGGBB, so the first byte after 0x is opacity, and 0xFF means fully opaque.
 */
@Deprecated("Use DesignKitColor instead")
object MPColor {
    @Stable val Transparent = Color.Transparent
    @Stable val Flamenco = Color(0xFFF24841)
    @Stable val Mango = Color(0xFFFEBC2B)
    @Stable val Orchid = Color(0xFFB76DDC)
    @Stable val Pear = Color(0xFFB0D619)
    @Stable val SummerSky = Color(0xFF23BAE5)
    @Stable val Wattle = Color(0xFFF2E03F)

    @Stable val GreenJelly = Color(0xFF32A180)
    @Stable val PumpkinPlus = Color(0xFFFF8F17)
    @Stable val Sunglow = Color(0xFFFFC330)
    @Stable val Toothpaste = Color(0xFF4EC29F)

    @Stable val Black = Color(0xFF000000)
    /**
     * 0x99 is 153/255, which is about 60% opacity.
     */
    @Stable val Black60 = Color(0x99000000)
    @Stable val DarkBruise = Color(0xFF16151F)
    @Stable val DeepOcean = Color(0xFF0C3E4D)
    @Stable val DeepOceanDark = Color(0xFF00242E)
    @Stable val Gull = Color(0xFF909799)
    @Stable val Husky = Color(0xFFE4E9EB)
    @Stable val OffWhite = Color(0xFFFAF9F4)
    @Stable val Puff = Color(0xFFEBEBEB)
    @Stable val Slate = Color(0xFF484C4D)
    @Stable val Toque = Color(0xFFF2F4F5)
    @Stable val Vader = Color(0xFF1A1A1A)
    @Stable val Walter = Color(0xFFFFFFFF)
    /**
     * 0x80 is 128/255, which is about 50% opacity. MediumGrey50 uses the same alpha.
     */
    @Stable val Walter50 = Color(0x80FFFFFF)

    @Stable val MidnightGray = Color(0xFF3D3D3D)
    @Stable val Midnight = Color(0xFF004152)
    @Stable val Teflon = Color(0xFF383838)
    @Stable val SilentBlue = Color(0xFFF2F8FA)
    @Stable val BgWhite = Color(0xFFFAFAFA)
    @Stable val BlueMist = Color(0xFFEBF9FD)
    @Stable val Grey = Color(0xFFD9D9D9)
    @Stable val MediumGrey50 = Color(0x80252525)
    /**
     * Same value as Slate. Changing one does not change the other.
     */
    @Stable val DarkGrey = Color(0xFF484C4D)
}
