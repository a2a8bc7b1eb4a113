/*
 * Holds the view state for one second's row: an optional highlight border, whether to show it, the
 * thumbnail data and debug text.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import android.graphics.drawable.Drawable

import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondThumbnailView

data class SecondsViewHolderViewEntity(
    val highlightedBorderBackground: Drawable?,
    val isHighlightedBorderVisible: Boolean,
    val thumbnailEntity: SecondThumbnailView.Entity,
    val debugText: String = ""
)
