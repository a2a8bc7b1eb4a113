/*
 * Supplies a banner's default colors, taken from the current design theme's color scheme.
 */
package com.prisator.home_screen.attention_seekers.banners.ui.core

import androidx.compose.runtime.Composable

import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundLight
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.getSecondaryText

object BannerDefaults {
    val defaultColors: BannerColor
        /**
         * As a Composable getter, it builds a new BannerColor from the theme on each read and can
         * only be read from composable code.
         */
        @Composable
        get() = BannerColor(
            backgroundColor = DesignKitTheme.colorScheme.getBackgroundLight(),
            titleColor = DesignKitTheme.colorScheme.getPrimaryText(),
            descriptionColor = DesignKitTheme.colorScheme.getSecondaryText(),
        )
}
