/*
 * Pairs display text with a color resource that defaults to flamenco; emptiness looks only at the
 * text.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain

import androidx.annotation.ColorRes
import co.prisator.marcopolo.R

data class ColoredText(
    val text: String,
    @ColorRes val color: Int = R.color.flamenco
) {
    val isNotEmpty get() = text.isNotEmpty()
}
