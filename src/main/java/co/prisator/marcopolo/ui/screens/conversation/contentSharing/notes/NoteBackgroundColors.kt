package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.marcopolo.R

/**
 * The drawable of the colour button that shows a note colour. Rainbow and White have no button
 * drawable of their own and show their background.
 */
@get:DrawableRes
val NoteBackground.buttonRes: Int
    get() = when (this) {
        NoteBackground.Blue -> R.drawable.note_bg_button_blue
        NoteBackground.Orange -> R.drawable.note_bg_button_orange
        NoteBackground.Green -> R.drawable.note_bg_button_green
        NoteBackground.Purple -> R.drawable.note_bg_button_purple
        NoteBackground.Red -> R.drawable.note_bg_button_red
        NoteBackground.Black -> R.drawable.note_bg_button_black
        NoteBackground.Rainbow -> R.drawable.note_bg_rainbow
        NoteBackground.White -> R.drawable.note_bg_white
    }

/**
 * The colour of a note's text: dark on the white note, white on every other colour.
 */
@get:ColorRes
val NoteBackground.textColorRes: Int
    get() = when (this) {
        NoteBackground.White -> R.color.black_primary
        else -> R.color.bg_white
    }
