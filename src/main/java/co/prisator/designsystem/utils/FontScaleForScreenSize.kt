/*
 * Scales text sizes and dimensions to 85% on screens narrower than 370 dp and leaves them
 * unchanged otherwise. The composable overloads read the current configuration, and the Float
 * overload takes an explicit scale.
 */
package co.prisator.designsystem.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

@Composable
fun fontScaleForScreenSize(): Float {
    return if (isSmallScreen()) DEFAULT_SMALL_SCREEN_FONT_SCALE else 1.0F
}

@Stable
const val SMALL_SCREEN_WIDTH_DP = 370

@Stable
const val DEFAULT_SMALL_SCREEN_FONT_SCALE = 0.85f

@Composable
fun isSmallScreen(): Boolean {
    // The comparison is strict: a width of exactly 370 dp counts as normal, and 369 dp counts as
    // small.
    return LocalConfiguration.current.screenWidthDp < SMALL_SCREEN_WIDTH_DP
}

fun TextStyle.scaledForScreenSize(scale: Float): TextStyle {
    // For example, a 16.sp style at scale 0.85 becomes 13.6.sp, and the other style fields are
    // copied unchanged.
    return copy(fontSize = fontSize * scale)
}

@Composable
fun TextStyle.scaledForScreenSize(): TextStyle {
    return scaledForScreenSize(fontScaleForScreenSize())
}

@Composable
fun TextUnit.scaledForScreenSize(): TextUnit {
    return this * fontScaleForScreenSize()
}

@Composable
fun Dp.scaledForScreenSize(): Dp {
    // Dimensions use the same factor as text, so spacing shrinks in step with fonts.
    return this * fontScaleForScreenSize()
}
