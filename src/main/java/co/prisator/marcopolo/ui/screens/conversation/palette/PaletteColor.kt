/*
 * Lists the fixed palette colors, each holding a color resource id that the round swatch holder
 * resolves with ContextCompat.getColor.
 */
package co.prisator.marcopolo.ui.screens.conversation.palette

import androidx.annotation.ColorRes
import co.prisator.marcopolo.R

/**
 * colorValue is a resource id, not an ARGB value, so it must be resolved against a Context before
 * painting.
 */
enum class PaletteColor(@ColorRes val colorValue: Int) {
    WHITE(R.color.bg_white),
    BLUE(R.color.summer_sky),
    PURPLE(R.color.orchid),
    RED(R.color.flamenco),
    GREEN(R.color.pear),
    YELLOW(R.color.wattle),
    BLACK(R.color.black_primary)
}
