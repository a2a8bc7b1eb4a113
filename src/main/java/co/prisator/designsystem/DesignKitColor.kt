/*
 * Holds the raw palette as packed 0xAARRGGBB Color values, where the first byte is alpha. The
 * values are grouped into accents, light-mode and dark-mode surfaces and text, and translucent
 * overlays built from one gray.
 */
package co.prisator.designsystem

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/**
 * Raw colors in theme. Use DesignKitColorScheme instead.
 */
object DesignKitColor {
    @Stable val blue = Color(0xFF0076E0)
    /**
     * blue at 0.7 opacity (alpha 0xB3).
     */
    @Stable val blue_0d7 = Color(0xB30076E0)
    @Stable val green = Color(0xFF04CFA6)
    @Stable val yellow = Color(0xFFFFE561)
    @Stable val orange = Color(0xFFFEA94F)
    @Stable val red = Color(0xFFF0516D)
    @Stable val purple = Color(0xFFA947FF)
    @Stable val white = Color(0xFFFFFFFF)
    @Stable val plusOrange = Color(0xFFFE8300)
    @Stable val proBlue = Color(0xFF293666)
    @Stable val skinTone1 = Color(0xFFFFB9AB)
    @Stable val skinTone2 = Color(0xFFF2A97C)
    @Stable val skinTone3 = Color(0xFFBA582F)

    /* Light Mode */
    @Stable val lightModeBgLight = Color(0xFFFFFFFF)
    @Stable val lightModeBgMedium = Color(0xFFFFFAF5)
    @Stable val lightModeBgDark = Color(0xFFF5F0EB)

    @Stable val lightModeSecondaryText = Color(0xFF7781A6)
    /**
     * lightModePrimaryText and proBlue share the value 0xFF293666.
     */
    @Stable val lightModePrimaryText = Color(0xFF293666)

    /* Dark Mode */
    @Stable val darkModeBgDark = Color(0xFF0C0F1A)
    /**
     * By their RGB values, BgLight is the lightest of the three dark-mode backgrounds and BgDark
     * is the darkest.
     */
    @Stable val darkModeBgMedium = Color(0xFF111524)
    @Stable val darkModeBgLight = Color(0xFF1D2338)

    @Stable val darkModeSecondaryText = Color(0xFF7781A6)
    @Stable val darkModePrimaryText = Color(0xFFFFFFFF)

    /**
     * This is the secondary-text gray 7781A6 at alpha 0x4D, 77/255 ≈ 0.3. tertiaryButton uses the
     * same gray at alpha 0x38, 56/255 ≈ 0.22.
     */
    @Stable val disabledText = Color(0x4D7781A6)
    @Stable val tertiaryButton = Color(0x387781A6)

    @Stable val black = Color(0xFF000000)
    @Stable val dialogBackgroundLight = Color(0xFFF2F2F2)
    /**
     * Alpha 0x91 is 145/255, about 0.57 opacity.
     */
    @Stable val dividerColor = Color(0x913C3C43)

    @Stable val blueLight = Color(0xFF81BAEF)
    @Stable val dialogBackgroundDark = Color(0xFF0D0D0D)
    @Stable val dividerColorDark = Color(0x91BCBCC2)
    @Stable val blueDark = Color(0xFF2A96F4)
    @Stable val darkGrey = Color(0xFF484C4D)

    /**
     * This is the same 7781A6 gray at alpha 0x33, 51/255 = 0.2.
     */
    @Stable val stackedCardBorder = Color(0x337781A6)
    @Stable val stackedCardMiddleBg = Color(0xFFF1EEED)
    @Stable val stackedCardBottomBg = Color(0xFFE4E2E5)
}
