/*
 * Holds the immutable display state for one section header row: optional title and action texts
 * with their own visibility flags, a divider flag, and color and height resources, keyed by a
 * stable ID.
 */
package co.prisator.marcopolo.ui.diffable.view.sectionHeader

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.diffable.view.TextViewEntity

data class SectionHeaderViewEntity(
    val stableId: Long,
    val title: TextViewEntity? = null,
    val titleVisible: Boolean = false,
    val action: TextViewEntity? = null,
    val actionVisible: Boolean = false,
    val dividerVisible: Boolean = true,
    @ColorRes val backgroundColor: Int = R.color.toque,
    @DimenRes val heightRes: Int = R.dimen.section_header_view_default_height,
)
