package co.prisator.marcopolo.datalayer.usecase.shared

import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.datalayer.user.TestBotDataSource
import co.prisator.hbmx.mp.TxCancelReason
import co.prisator.marcopolo.datalayer.repository.message.MessageRepositoryIntf
import co.prisator.marcopolo.models.Message

/**
 * Deletes a stored message through the message repository. The test bot's conversation lives only
 * on this device, so its messages are deleted without telling the server.
 */
class MessageDeleteUseCase(
    private val messageRepository: MessageRepositoryIntf,
    conversationRepository: ConversationRepository,
    private val testBotDataSource: TestBotDataSource,
) : MessageDeleteUseCaseIntf {

    override suspend fun delete(message: MessageRoom, deleteForGroup: Message.AdminDeleteForGroup, cancelReason: TxCancelReason) {
        // A message that is no longer stored has nothing left to delete.
        val model = messageRepository.getMessage(message) ?: return
        val notifyServer = if (testBotDataSource.isTestBot(message.conversationId)) {
            Message.NotifyServerState.FALSE
        } else {
            Message.NotifyServerState.TRUE
        }
        messageRepository.delete(model, notifyServer, deleteForGroup, cancelReason)
    }
}
