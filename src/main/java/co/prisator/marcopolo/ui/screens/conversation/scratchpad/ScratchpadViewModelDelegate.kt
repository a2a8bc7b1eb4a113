/*
 * Receives the notes text pushed from the scratchpad view model.
 */
package co.prisator.marcopolo.ui.screens.conversation.scratchpad

interface ScratchpadViewModelDelegate {
    fun onScratchpadNotesUpdated(notes: String?)
}
