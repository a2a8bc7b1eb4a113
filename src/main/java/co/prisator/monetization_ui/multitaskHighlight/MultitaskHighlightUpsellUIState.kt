/*
 * Chooses the title text and image for the multitask highlight upsell from a single family flag.
 */
package co.prisator.monetization_ui.multitaskHighlight

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import co.prisator.monetization_ui.R

data class MultitaskHighlightUpsellUIState(
    private val isFamily: Boolean
) {

    /**
     * Both values are recomputed on each read, and no other state is involved.
     */
    @get:StringRes
    val title: Int
        get() = if (isFamily) {
            R.string.whole_family_graphic_multitask_highlight_title
        } else {
            R.string.individual_graphic_multitask_highlight_title
        }

    @get:DrawableRes
    val image: Int
        get() = if (isFamily) {
            R.drawable.enjoy_plus_w_everyone
        } else {
            R.drawable.multitask_highlight_individual_dark
        }
}
