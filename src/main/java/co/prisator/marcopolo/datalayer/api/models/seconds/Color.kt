/*
 * Card colors as the API names them, with a conversion from the model's NoteBackground.
 */
package co.prisator.marcopolo.datalayer.api.models.seconds

import co.prisator.model.temp.NoteBackground

enum class Color {
    Blue,
    Orange,
    Green,
    Purple,
    Red,
    Black,
    Rainbow,
    White;

    companion object {
        /**
         * This when has no else branch, so adding a NoteBackground value stops compilation until
         * it is mapped here; toNoteBackground in CardDTO.kt maps the other way.
         */
        fun fromNoteBackground(noteBackground: NoteBackground) =
            when (noteBackground) {
                NoteBackground.Blue -> Blue
                NoteBackground.Orange -> Orange
                NoteBackground.Green -> Green
                NoteBackground.Purple -> Purple
                NoteBackground.Red -> Red
                NoteBackground.Black -> Black
                NoteBackground.Rainbow -> Rainbow
                NoteBackground.White -> White
            }
    }
}
