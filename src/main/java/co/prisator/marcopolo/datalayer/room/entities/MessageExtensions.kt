/*
 * Adds message helpers that read a message's specializedType as a birthday or wave type, and that
 * test the message against a conversation's trash mark.
 */
package co.prisator.marcopolo.datalayer.room.entities

import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.marcopolo.ui.screens.conversation.lowEffort.BirthdayMessageType
import co.prisator.marcopolo.ui.screens.conversation.lowEffort.WaveMessageType

val MessageRoom.birthdayMessageType: BirthdayMessageType?
    get() = BirthdayMessageType.safeFromValue(specializedType)

val MessageRoom.waveMessageType: WaveMessageType?
    get() = WaveMessageType.safeFromValue(specializedType)

/**
 * Whether the message was created at or before the conversation's trash mark.
 */
fun MessageRoom.isTrash(conversation: ConversationRoom): Boolean {
    val trashMark = conversation.trashMark?.toLong()
    // A conversation with no trash mark makes nothing trash. With a mark of 1000, a message
    // created at 1000 is trash and one created at 1001 is not.
    return trashMark?.let { createdAt <= it } ?: false
}
