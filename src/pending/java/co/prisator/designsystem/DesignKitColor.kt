package co.prisator.designsystem

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/**
 * Raw colors in theme. Use DesignKitColorScheme instead.
 */
object DesignKitColor {
    /**
     * Values are 0xAARRGGBB, with alpha in the top byte, so FF is fully opaque.
     */
    @Stable val Blue = Color(0xFF0076E0)
    @Stable val Green = Color(0xFF04CFA6)
    @Stable val Yellow = Color(0xFFFFE561)
    @Stable val Orange = Color(0xFFFEA94F)
    @Stable val Red = Color(0xFFF0516D)
    @Stable val Purple = Color(0xFFA947FF)
    @Stable val White = Color(0xFFFFFFFF)
    @Stable val PlusOrange = Color(0xFFFE8300)
    @Stable val ProBlue = Color(0xFF293666)
    @Stable val SkinTone1 = Color(0xFFFFB9AB)
    @Stable val SkinTone2 = Color(0xFFF2A97C)
    @Stable val SkinTone3 = Color(0xFFBA582F)

    /* Light Mode */
    @Stable val LightModeBgLight = Color(0xFFFFFFFF)
    @Stable val LightModeBgMedium = Color(0xFFFFFAF5)
    @Stable val LightModeBgDark = Color(0xFFF5F0EB)

    @Stable val LightModeSecondaryText = Color(0xFF7781A6)
    @Stable val LightModePrimaryText = Color(0xFF293666)

    /* Dark Mode */
    @Stable val DarkModeBgDark = Color(0xFF0C0F1A)
    @Stable val DarkModeBgMedium = Color(0xFF111524)
    @Stable val DarkModeBgLight = Color(0xFF1D2338)

    /**
     * This has the same value as LightModeSecondaryText, so both modes share it.
     */
    @Stable val DarkModeSecondaryText = Color(0xFF7781A6)
    @Stable val DarkModePrimaryText = Color(0xFFFFFFFF)

    /**
     * Alpha 0x4D is about 30%, over the secondary-text RGB 7781A6.
     */
    @Stable val DisabledText = Color(0x4D7781A6)
    /**
     * Alpha 0x38 is 56/255, about 22%.
     */
    @Stable val TertiaryButton = Color(0x387781A6)

    @Stable val Black = Color(0xFF000000)
    @Stable val DialogBackgroundLight = Color(0xFFF2F2F2)
    /**
     * Alpha 0x91 is 145/255, about 57%.
     */
    @Stable val DividerColor = Color(0x913C3C43)

    @Stable val BlueLight = Color(0xFF81BAEF)
    @Stable val DialogBackgroundDark = Color(0xFF0D0D0D)
    @Stable val DividerColorDark = Color(0x91BCBCC2)
    @Stable val BlueDark = Color(0xFF2A96F4)
    @Stable val DarkGrey = Color(0xFF484C4D)

    /**
     * Alpha 0x33 is 20%, with the same RGB as the secondary text.
     */
    @Stable val StackedCardBorder = Color(0x337781A6)
    @Stable val StackedCardMiddleBg = Color(0xFFF1EEED)
    @Stable val StackedCardBottomBg = Color(0xFFE4E2E5)
}
