/*
 * Supplies the scratchpad's clear and undo labels from string resources and turns an instant into
 * relative-time text, all through the wrapped Android context.
 */
package co.prisator.marcopolo.ui.screens.conversation.scratchpad

import android.content.Context
import android.text.format.DateUtils
import co.prisator.marcopolo.R
import java.time.Instant

class DefaultScratchpadViewResourceProvider(
    private val _context: Context
) : ScratchpadViewResourceProvider {
    override val clearButtonText: String
        get() = _context.getString(R.string.clear)

    override val undoButtonText: String
        get() = _context.getString(R.string.undo)

    /**
     * Passing true asks DateUtils to add a preposition, such as "on", when the result is a date.
     */
    override fun getDateText(instant: Instant): String =
        DateUtils.getRelativeTimeSpanString(_context, instant.toEpochMilli(), true).toString()
}
