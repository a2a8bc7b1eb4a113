/*
 * Upserts a message created on this device by the current user, touches its conversation,
 * registers the message and conversation id with the transaction, and returns the stored row.
 */
package co.prisator.marcopolo.datalayer.repository.message

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.MessageRoom

suspend fun MessageRepository.sendMessageResultMessage(
    xid: MessageXid,
    cid: Long,
    configure: (MessageRoom) -> MessageRoom,
    transaction: RoomOrmliteTransaction
): MessageRoom? {
    val entity = MessageRoom(
        mxid = xid,
        cxid = cid,
        creatorUxid = currentUserManager.requireCurrentUserId(),
        createdByDeviceLocal = true,
    )
    // configure may change any field of the new row before it is written.
    val updatedEntity = configure(entity)

    dao.upsert(updatedEntity)

    conversationDao.updateModifiedAt(cid)

    transaction.register(entity)
    transaction.register(ConversationId(cid))

    // Reads the row back by its original xid, so the caller gets it as stored.
    return getBy(entity.mxid)
}
