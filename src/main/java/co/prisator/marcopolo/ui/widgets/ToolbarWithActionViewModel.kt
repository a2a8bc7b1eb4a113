/*
 * Immutable settings a controller hands to ToolbarWithAction; a null title or appearance field
 * leaves that part unchanged.
 */
package co.prisator.marcopolo.ui.widgets

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes

class ToolbarWithActionViewModel(
    val isBackAllowed: Boolean,
    val titleText: String? = null,
    val actionText: String? = null,
    val titleAppearance: TextAppearance? = null,
    val actionAppearance: TextAppearance? = null
) {
    class TextAppearance(
        @ColorRes val colorRes: Int?,
        @DimenRes val textSizeDimen: Int?
    )

    /**
     * Any non-null text, even an empty string, counts as having an action.
     */
    val isAction: Boolean
        get() = actionText != null
}
