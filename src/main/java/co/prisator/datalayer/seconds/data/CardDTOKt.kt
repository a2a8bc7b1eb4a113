/*
 * Converts a possibly null card Color into the matching NoteBackground, one to one by name.
 */
@file:JvmName("CardDTOKt")

package co.prisator.datalayer.seconds.data

import co.prisator.datalayer.temp.NoteBackground

fun Color?.toNoteBackground(): NoteBackground {
    return when (this) {
        Color.Orange -> NoteBackground.Orange
        Color.Green -> NoteBackground.Green
        Color.Purple -> NoteBackground.Purple
        Color.Red -> NoteBackground.Red
        Color.Black -> NoteBackground.Black
        Color.Rainbow -> NoteBackground.Rainbow
        Color.White -> NoteBackground.White
        // Null falls back to Blue, the same colour CardDTO uses by default.
        null, Color.Blue -> NoteBackground.Blue
    }
}
