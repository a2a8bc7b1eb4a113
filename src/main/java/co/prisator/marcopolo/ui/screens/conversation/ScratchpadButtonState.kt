/*
 * Pairs each scratchpad button state with the drawable resource that shows it.
 */
package co.prisator.marcopolo.ui.screens.conversation

import androidx.annotation.DrawableRes

import co.prisator.marcopolo.R

enum class ScratchpadButtonState(@DrawableRes val iconRes: Int) {
    LOCKED(R.drawable.ic_scratchpad_locked),
    SCRATCHPAD_HIDDEN_WITHOUT_NOTES(R.drawable.ic_scratchpad_off_without_notes),
    SCRATCHPAD_HIDDEN_WITH_NOTES(R.drawable.ic_scratchpad_off_with_notes),
    SCRATCHPAD_SHOWN(R.drawable.ic_scratchpad_on)
}
