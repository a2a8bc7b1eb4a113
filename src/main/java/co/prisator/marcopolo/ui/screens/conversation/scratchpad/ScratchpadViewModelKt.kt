/*
 * Chooses which toolbar buttons suit the current notes and any pending undo text, and sets the
 * toolbar's starting location.
 */
@file:JvmName("ScratchpadViewModelKt")

package co.prisator.marcopolo.ui.screens.conversation.scratchpad

internal val INITIAL_TOOLBAR_LOCATION =
    ScratchpadToolbarLocation.SCRATCHPAD

internal fun getToolbarButtons(
    notes: String?,
    undoText: String?
): List<ScratchpadToolbarButton> {
    val toolbarButtons = mutableListOf<ScratchpadToolbarButton>()

    // Share needs non-blank notes, and the next branch picks Undo or Clear: notes of "  " yield
    // [CLEAR_ALL], and "" with undo text "x" yields [UNDO].
    notes?.let {
        if (it.isNotBlank()) {
            toolbarButtons.add(ScratchpadToolbarButton.SHARE)
        }
    }

    // Either Undo or Clear
    if (notes.isNullOrEmpty()) {
        // Undo shows whenever undo text is non-null, even when that text is empty.
        undoText?.let {
            toolbarButtons.add(ScratchpadToolbarButton.UNDO)
        }
    } else {
        toolbarButtons.add(ScratchpadToolbarButton.CLEAR_ALL)
    }

    return toolbarButtons
}
