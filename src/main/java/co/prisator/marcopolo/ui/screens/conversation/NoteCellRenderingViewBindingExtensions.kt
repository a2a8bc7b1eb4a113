/*
 * Lets a note cell binding show note text on a drawable background by handing it to a shared
 * text-view helper.
 */
package co.prisator.marcopolo.ui.screens.conversation

import androidx.annotation.DrawableRes
import co.prisator.marcopolo.databinding.NoteCellRenderingViewBinding
import co.prisator.marcopolo.utils.populateStorylineNoteTextView

fun NoteCellRenderingViewBinding.setNoteText(
    noteText: String,
    @DrawableRes background: Int,
) {
    // Passes null first, then the text, the background, this binding's text view and the root
    // view's context.
    populateStorylineNoteTextView(
        null,
        noteText,
        background,
        noteCellRenderingViewNoteText,
        root.context
    )
}
