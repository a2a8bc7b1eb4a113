/*
 * Predicate for the restore button: true only when isTrash says the message is trash within the
 * given conversation, the inverse of IsReportButtonVisible.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.marcopolo.datalayer.room.entities.isTrash

internal class IsRestoreButtonVisible : suspend (MessageRoom, ConversationRoom) -> Boolean {
    override suspend fun invoke(messageRoom: MessageRoom, conversationRoom: ConversationRoom): Boolean {
        return messageRoom.isTrash(conversationRoom)
    }
}
