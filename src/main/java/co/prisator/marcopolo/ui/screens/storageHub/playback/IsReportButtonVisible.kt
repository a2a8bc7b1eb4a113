/*
 * Predicate for the report button: true only when isTrash says the message is not trash within the
 * given conversation.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.marcopolo.datalayer.room.entities.isTrash

/**
 * Implements a suspend function type, so an instance can be passed wherever such a predicate is
 * expected.
 */
internal class IsReportButtonVisible : suspend (MessageRoom, ConversationRoom) -> Boolean {
    override suspend fun invoke(messageRoom: MessageRoom, conversationRoom: ConversationRoom): Boolean {

        return !messageRoom.isTrash(conversationRoom)
    }
}
