/*
 * Immutable model for ActionSectionHeader. It holds string resource ids for the title and action,
 * a flag for showing the action, an optional start margin in dp and an optional background color
 * resource.
 */
package co.prisator.marcopolo.ui.diffable.view.actionSectionHeader

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class ActionSectionHeaderViewEntity(
    val stableId: Long,
    @StringRes val title: Int,
    @StringRes val action: Int? = null,
    val showAction: Boolean = true,
    val customMarginStartDp: Float? = null,
    @ColorRes val backgroundColor: Int? = null,
)
