/*
 * Turns a SecondIntf into a SecondsItemContentViewEntity. Visibility comes from the second's type,
 * and colours and text size come from whether the entity is for the full player or a small item.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import co.prisator.datalayer.seconds.data.Color
import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.datalayer.seconds.data.Type
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondThumbnailView

class SecondsItemContentViewEntityMapper(private val _forPlayerView: Boolean = false) {
    fun convert(second: SecondIntf): SecondsItemContentViewEntity {
        val entity = SecondThumbnailView.Entity.fromSecond(second)

        // A Video shows only the image and a Card only the card, while any other type shows
        // neither. Player mode gives a black background and 35sp text; otherwise the background is
        // slate and the text 14sp.
        return SecondsItemContentViewEntity(
                entity,
                second.type == Type.Video,
                second.type == Type.Card,
                _forPlayerView,
                if (_forPlayerView) R.color.black_primary else R.color.slate,
                second.text,
                cardBackground(second),
                if (_forPlayerView) 35 else 14
        )
    }

    private fun cardBackground(second: SecondIntf): NoteBackground? {
        // Only these six colours map to a note background; any other colour gives null.
        return when(second.color) {
            Color.Black -> NoteBackground.Black
            Color.Blue -> NoteBackground.Blue
            Color.Green -> NoteBackground.Green
            Color.Orange -> NoteBackground.Orange
            Color.Purple -> NoteBackground.Purple
            Color.Red -> NoteBackground.Red
            else -> null
        }
    }
}
