/*
 * Holds the three colors a banner uses for its background, title and description.
 */
package com.prisator.home_screen.attention_seekers.banners.ui.core

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class BannerColor(
    val backgroundColor: Color,
    val titleColor: Color,
    val descriptionColor: Color
)
