/*
 * Predicate for the trash-specific controls: true only when isTrash marks the message as trash
 * within the given conversation, matching IsRestoreButtonVisible.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.marcopolo.datalayer.room.entities.isTrash

internal class IsTrashUXVisible : suspend (MessageRoom, ConversationRoom) -> Boolean {
    override suspend fun invoke(messageRoom: MessageRoom, conversationRoom: ConversationRoom): Boolean {
        return messageRoom.isTrash(conversationRoom)
    }
}
