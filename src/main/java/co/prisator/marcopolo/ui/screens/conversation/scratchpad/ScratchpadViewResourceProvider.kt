/*
 * Supplies scratchpad button labels and formats note timestamps as display text.
 */
package co.prisator.marcopolo.ui.screens.conversation.scratchpad

import java.time.Instant

interface ScratchpadViewResourceProvider {
    val clearButtonText: String
    val undoButtonText: String
    fun getDateText(instant: Instant): String
}
