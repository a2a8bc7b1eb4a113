/*
 * Builds a relabelled copy of a message row, or returns null when label and color already match so
 * callers skip the write.
 */
package co.prisator.datalayer.proMembership.domain

import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.message.domain.MessageLabelColor

internal fun MessageRoom.updateLabelInsertedRow(
    label: String,
    labelColor: MessageLabelColor
): MessageRoom? {
    // An empty label becomes null.
    val newLabel = label.ifEmpty { null }
    if (this.label == newLabel && this.labelColor == labelColor) {
        return null
    }
    return copy(
        label = newLabel,
        labelColor = labelColor
    )
}
