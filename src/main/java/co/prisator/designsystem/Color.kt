/*
 * Names the design system's fixed palette as Compose colors, each built from a packed 0xAARRGGBB
 * value. UI code can then refer to shades by name instead of raw literals.
 */
package co.prisator.designsystem

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * The suppression silences the lint hint that members could be private, leaving all of them
 * public.
 */
@Suppress("MemberVisibilityCanBePrivate")
object Color {
    @Stable val Transparent = ComposeColor.Transparent

    @Stable val Flamenco = ComposeColor(0xFFF24841)
    @Stable val Mango = ComposeColor(0xFFFEBC2B)
    @Stable val Orchid = ComposeColor(0xFFB76DDC)
    @Stable val Pear = ComposeColor(0xFFB0D619)
    @Stable val SummerSky = ComposeColor(0xFF23BAE5)
    @Stable val Wattle = ComposeColor(0xFFF2E03F)

    @Stable val GreenJelly = ComposeColor(0xFF32A180)
    @Stable val PumpkinPlus = ComposeColor(0xFFff8f17)
    @Stable val Sunglow = ComposeColor(0xFFFFC330)
    @Stable val Toothpaste = ComposeColor(0xFF4EC29F)

    /**
     * A leading FF means full opacity, and hex digits ignore case, so 0xff and 0xFF are equal.
     */
    @Stable val Black = ComposeColor(0xff000000)
    /**
     * Alpha 0x99 is 153 of 255, about 60% opacity over black.
     */
    @Stable val Black60 = ComposeColor(0x99000000)
    @Stable val DarkBruise = ComposeColor(0xFF16151F)
    @Stable val DeepOcean = ComposeColor(0xFF0C3E4D)
    @Stable val Gull = ComposeColor(0xFF909799)
    @Stable val Husky = ComposeColor(0xFFE4E9EB)
    @Stable val OffWhite = ComposeColor(0xFFFAF9F4)
    @Stable val Puff = ComposeColor(0xFFEBEBEB)
    @Stable val Slate = ComposeColor(0xFF484C4D)
    @Stable val Toque = ComposeColor(0xFFF2F4F5)
    @Stable val Vader = ComposeColor(0xFF1A1A1A)
    @Stable val Walter = ComposeColor(0xFFffffff)

    @Stable val MidnightGray = ComposeColor(0xFF3D3D3D)
    @Stable val Teflon = ComposeColor(0xFF383838)
    @Stable val SilentBlue = ComposeColor(0xFFF2F8FA)

    @Stable val BlueMist = ComposeColor(0xFFEBF9FD)

}
