/*
 * Holds the colour and height resource ids that a spacer row is drawn with.
 */
package co.prisator.marcopolo.ui.diffable.view.spacerCell

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes

data class DiffableSpacerCellViewEntity(
    @ColorRes val backgroundColorRes: Int,
    @DimenRes val heightRes: Int
)
