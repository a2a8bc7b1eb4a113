/*
 * Each read of colors builds five shades of one design-system colour, at alpha 0.3, 0.5, 1.0, 0.5
 * and 0.3, with the strongest in the middle.
 */
package com.prisator.home_screen.whattowatch

import androidx.compose.ui.graphics.Color

import co.prisator.designsystem.MPColor

internal data class ShimmerAnimationData(private val isLightMode: Boolean = true) {
    val colors: List<Color>
        get() = MPColor.walter.let { base ->
            listOf(
                base.copy(alpha = 0.3f),
                base.copy(alpha = 0.5f),
                base.copy(alpha = 1.0f),
                base.copy(alpha = 0.5f),
                base.copy(alpha = 0.3f),
            )
        }
}
