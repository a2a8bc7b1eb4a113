package co.prisator.marcopolo.datalayer.repository.message

import co.prisator.common.rx.awaitTask
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message

/**
 * The ORMLite side of message writes that MessageRepository still makes on the Message model.
 */
typealias MessageOrmliteDaoIntf = MessageDaoIntf

/**
 * Each call goes through the model's own tasks and waits for them, so the cached model and its
 * observers see the change.
 */
class MessageOrmLiteDao : MessageOrmliteDaoIntf {

    override suspend fun unblockMessagesForConversation(conversation: Conversation) {
        conversation.unblockMessages().awaitTask()
    }

    override suspend fun awaitUnviewedCount(conversation: Conversation, includeIntro: Boolean): Long =
        conversation.queryUnviewedMessagesCount(includeIntro).awaitTask() ?: 0L

    override suspend fun updateHiddenState(message: Message, hiddenState: Message.HiddenState) {
        message.setHidden(hiddenState == Message.HiddenState.HIDDEN)
        message.update().awaitTask()
    }

    /**
     * Local only: marks the row deleted. Telling the server is the repository's part.
     */
    override suspend fun delete(message: Message) {
        message.setDeleted(true)
        message.update().awaitTask()
    }
}
