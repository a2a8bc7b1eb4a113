/*
 * Holds the display state for one seconds item, already worked out by the mapper: visibility
 * flags, resource ids, card text, card background and text size.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import co.prisator.datalayer.temp.NoteBackground
import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondThumbnailView

data class SecondsItemContentViewEntity(
        val thumbEntity: SecondThumbnailView.Entity,
        val isImageViewVisible: Boolean,
        val isCardLayoutVisible: Boolean,
        val adjustAspectRatio: Boolean,
        val imageBackgroundResource: Int,
        val cardText: String?,
        val cardBackground: NoteBackground?,
        val cardTextSize: Int)
