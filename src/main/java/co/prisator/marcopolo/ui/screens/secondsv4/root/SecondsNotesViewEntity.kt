/*
 * Holds a note's look: two drawable ids and one resolved colour.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.root

import androidx.annotation.DrawableRes

data class SecondsNotesViewEntity(
    @DrawableRes val noteBackgroundRes: Int,
    @DrawableRes val colorButtonBackgroundRes: Int,
    val addButtonTextColorRes: Int
)
