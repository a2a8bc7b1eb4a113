/*
 * Holds resource ids, not resolved values, for an empty header's colour and height, with defaults.
 */
package co.prisator.marcopolo.ui.diffable.view.sectionHeader

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import co.prisator.marcopolo.R

data class EmptySectionHeaderViewEntity(
    val stableId: Long,
    @ColorRes val backgroundColor: Int = R.color.toque,
    @DimenRes val height: Int = R.dimen.activity_vertical_margin
)
