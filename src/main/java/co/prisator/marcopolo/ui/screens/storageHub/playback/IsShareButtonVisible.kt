/*
 * Predicate for the share button: true only when the message is not trash within the given
 * conversation, the same test as IsReportButtonVisible.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.marcopolo.datalayer.room.entities.isTrash

internal class IsShareButtonVisible : suspend (MessageRoom, ConversationRoom) -> Boolean {
    override suspend fun invoke(messageRoom: MessageRoom, conversationRoom: ConversationRoom): Boolean {
        return !messageRoom.isTrash(conversationRoom)
    }
}
