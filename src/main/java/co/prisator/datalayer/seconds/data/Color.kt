/*
 * Card colours as carried in CardDTO; with no @Json names, Moshi uses the constant names as the
 * JSON strings.
 */
package co.prisator.datalayer.seconds.data

import co.prisator.datalayer.temp.NoteBackground

enum class Color {
    Blue,
    Orange,
    Green,
    Purple,
    Red,
    Black,
    Rainbow,
    White,
    ;

    companion object {
        /**
         * Inverse of toNoteBackground; the exhaustive when stops compiling if NoteBackground gains
         * a value, so this mapping must be updated then.
         */
        fun fromNoteBackground(noteBackground: NoteBackground): Color =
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
