/*
 * Builds every style of the kit from three base weights. The companion's helpers set the size, and
 * a further copy sets the line height, so title1 is the black style at 28 sp with a 34 sp line
 * height. Every parameter has a default, so a caller overrides only the styles it needs.
 */
package co.prisator.designsystem

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The design kit's text styles, built on the semiBold, extraBold and black styles of Typography.kt.
 * Sizes and line heights are in sp; a plain style has a Bold twin of the same size.
 */
@Immutable
class DesignKitTypography(
    val title1: TextStyle = black(28.sp).copy(lineHeight = 34.sp),
    val title2: TextStyle = black(24.sp).copy(lineHeight = 30.sp),
    val title3: TextStyle = black(20.sp).copy(lineHeight = 25.sp),
    val headline1: TextStyle = extraBold(20.sp).copy(lineHeight = 26.sp),
    val headline2: TextStyle = extraBold(18.sp).copy(lineHeight = 24.sp),
    val body: TextStyle = semiBold(17.sp).copy(lineHeight = 22.sp),
    val bodyBold: TextStyle = extraBold(17.sp).copy(lineHeight = 22.sp),
    val callout: TextStyle = semiBold(16.sp).copy(lineHeight = 21.sp),
    val calloutBold: TextStyle = extraBold(16.sp).copy(lineHeight = 21.sp),
    val subHeadline: TextStyle = semiBold(15.sp).copy(lineHeight = 20.sp),
    val subHeadlineBold: TextStyle = extraBold(15.sp).copy(lineHeight = 20.sp),
    val footnote: TextStyle = semiBold(13.sp).copy(lineHeight = 18.sp),
    val footnoteSemiBold: TextStyle = semiBold(13.sp).copy(lineHeight = 16.sp),
    val footnoteBold: TextStyle = extraBold(13.sp).copy(lineHeight = 18.sp),
    val uberSmall: TextStyle = semiBold(11.sp).copy(lineHeight = 13.sp),
    val uberSmallBold: TextStyle = extraBold(11.sp).copy(lineHeight = 13.sp),
) {
    /**
     * These are public, so other code can build a style at any size in the kit's weights.
     */
    companion object {
        /**
         * The qualified name reaches the top-level style, not this function. The copy changes only
         * the font size and keeps the rest of the base style.
         */
        fun semiBold(size: TextUnit): TextStyle = co.prisator.designsystem.semiBold.copy(fontSize = size)

        fun extraBold(size: TextUnit): TextStyle = co.prisator.designsystem.extraBold.copy(fontSize = size)

        fun black(size: TextUnit): TextStyle = co.prisator.designsystem.black.copy(fontSize = size)
    }
}
