/*
 * Applies a SecondsNotesViewEntity to the notes view. The add button takes a colour value that has
 * already been resolved.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.root

import co.prisator.marcopolo.databinding.SecondsNotesViewBinding

fun SecondsNotesViewBinding.configure(viewEntity: SecondsNotesViewEntity) {
    rootLayout.setBackgroundResource(viewEntity.noteBackgroundRes)
    colorButton.setBackgroundResource(viewEntity.colorButtonBackgroundRes)
    addButton.setTextColor(viewEntity.addButtonTextColorRes)
}
