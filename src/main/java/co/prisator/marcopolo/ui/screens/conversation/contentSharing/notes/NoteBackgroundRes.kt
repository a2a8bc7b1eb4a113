package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes

import androidx.annotation.DrawableRes
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.marcopolo.R

/**
 * The drawable a note is painted with, one for each stored note colour.
 */
@get:DrawableRes
val NoteBackground.backgroundRes: Int
    get() = when (this) {
        NoteBackground.Blue -> R.drawable.note_bg_blue
        NoteBackground.Orange -> R.drawable.note_bg_orange
        NoteBackground.Green -> R.drawable.note_bg_green
        NoteBackground.Purple -> R.drawable.note_bg_purple
        NoteBackground.Red -> R.drawable.note_bg_red
        NoteBackground.Black -> R.drawable.note_bg_black
        NoteBackground.Rainbow -> R.drawable.note_bg_rainbow
        NoteBackground.White -> R.drawable.note_bg_white
    }
