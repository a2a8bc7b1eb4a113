/*
 * Pairs each note colour with a background drawable and a button drawable, restores a colour from
 * a stored ordinal, and cycles through the premium colours.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes

import androidx.annotation.DrawableRes
import co.prisator.marcopolo.R

enum class NoteBackground(@DrawableRes val backgroundRes: Int, @DrawableRes val buttonRes: Int) {
    Blue(R.drawable.note_bg_blue, R.drawable.note_bg_button_blue),
    Orange(R.drawable.note_bg_orange, R.drawable.note_bg_button_orange),
    Green(R.drawable.note_bg_green, R.drawable.note_bg_button_green),
    Purple(R.drawable.note_bg_purple, R.drawable.note_bg_button_purple),
    Red(R.drawable.note_bg_red, R.drawable.note_bg_button_red),
    Black(R.drawable.note_bg_black, R.drawable.note_bg_button_black);

    /**
     * The next index is this value's ordinal plus one, applied to premiumColors and wrapped to 0
     * past its end. So Blue gives Orange, Purple (3) gives premiumColors[4], which is Black, and
     * Black (5) gives Blue. Red (4) reaches index 5, which wraps to Blue.
     */
    fun next(): NoteBackground {
        val nextIndex = ordinal + 1
        return premiumColors[if (nextIndex >= premiumColors.size) 0 else nextIndex]
    }

    companion object {
        private val premiumColors = arrayListOf(
            Blue, Orange, Green, Purple, Black
        )

        @JvmStatic
        fun safeFromOrdinal(ordinal: Int): NoteBackground {
            // Negative ordinals and those past Black fall back to Blue.
            return if (ordinal in 0 until values().size) values()[ordinal] else Blue
        }

        /**
         * Static form for Java callers; it gives the same result as the instance next.
         */
        @JvmStatic
        fun next(current: NoteBackground) = current.next()
    }
}
