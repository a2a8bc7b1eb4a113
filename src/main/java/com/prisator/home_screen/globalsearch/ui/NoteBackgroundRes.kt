/*
 * Maps each NoteBackground value to its drawable resource id through one when expression, exposed
 * as an extension property so a note's background is read straight off the value.
 */
package com.prisator.home_screen.globalsearch.ui

import androidx.annotation.DrawableRes

import co.prisator.datalayer.temp.NoteBackground

import com.prisator.home_screen.R

/**
 * The drawable a note tile is painted with, one for each note colour.
 */
@get:DrawableRes
internal val NoteBackground.backgroundRes: Int
    get() = when (this) {
        // The when has no else branch, so adding a NoteBackground value stops compilation until it
        // gets a drawable here.
        NoteBackground.Blue -> R.drawable.note_bg_blue
        NoteBackground.Orange -> R.drawable.note_bg_orange
        NoteBackground.Green -> R.drawable.note_bg_green
        NoteBackground.Purple -> R.drawable.note_bg_purple
        NoteBackground.Red -> R.drawable.note_bg_red
        NoteBackground.Black -> R.drawable.note_bg_black
        NoteBackground.Rainbow -> R.drawable.note_bg_rainbow
        NoteBackground.White -> R.drawable.note_bg_white
    }
