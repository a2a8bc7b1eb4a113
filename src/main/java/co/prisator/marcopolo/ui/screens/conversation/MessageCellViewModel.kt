/*
 * Holds an observable message for one cell, initially null.
 */
package co.prisator.marcopolo.ui.screens.conversation

import co.prisator.marcopolo.Property
import co.prisator.marcopolo.models.Message

class MessageCellViewModel {
    val message = Property<Message?>(null)
}
