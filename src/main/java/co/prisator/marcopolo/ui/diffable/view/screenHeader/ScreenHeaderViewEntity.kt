/*
 * Describes a screen header's content, where title and subtitle both start hidden, so a caller
 * must set the visibility flags to show either.
 */
package co.prisator.marcopolo.ui.diffable.view.screenHeader

import android.view.Gravity
import co.prisator.marcopolo.ui.diffable.view.TextViewEntity

data class ScreenHeaderViewEntity(
    val stableId: Long,
    val title: TextViewEntity? = null,
    val titleAlignment: Int = Gravity.START,
    val titleVisible: Boolean = false,
    val subtitle: TextViewEntity? = null,
    val subtitleAlignment: Int = Gravity.START,
    val subtitleVisible: Boolean = false
)
