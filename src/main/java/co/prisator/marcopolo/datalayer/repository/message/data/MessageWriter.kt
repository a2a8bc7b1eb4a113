/*
 * Declares one operation that takes a MessageRoom and returns a MessageRoom.
 */
package co.prisator.marcopolo.datalayer.repository.message.data

import co.prisator.datalayer.conversation.MessageRoom

interface MessageWriter {
    fun applyUsing(message: MessageRoom): MessageRoom
}
