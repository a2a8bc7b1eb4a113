/*
 * Creates an empty video and then a message for the current user in the given conversation that
 * points at that video. It then touches the conversation's modified time and registers both rows
 * with the caller's transaction. Returns null if either insert fails.
 */
package co.prisator.marcopolo.datalayer.repository.message

import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.video.data.VideoRoom

suspend fun MessageRepository.createVideoMessageResult(
    updateVideo: (VideoRoom) -> VideoRoom,
    conversation: Long,
    updateMessage: (MessageRoom) -> MessageRoom,
    transaction: RoomOrmliteTransaction
): Pair<MessageRoom, VideoRoom>? {
    // A null video stops here, before any message xid is made or written.
    val video = videoRepository.createEmpty(
        update = updateVideo
    ) ?: return null

    val messageXid = MessageXid(xids.createMessageXid())
    val wMessage = dao.createMessage(
        mxid = messageXid,
        cxid = conversation,
        uxid = UserId(currentUserManager.requireCurrentUserId()),
        vxid = video.vxid,
        updateCallback = updateMessage
    ) ?: run {
        // post condition check
        log.error("Failed to insert Message on DB: $messageXid}")
        return null
    }

    // This runs only after both inserts succeed, so a failed insert leaves the conversation
    // timestamp unchanged.
    conversationDao.updateModifiedAt(conversation)

    transaction.register(video)
    transaction.register(wMessage)

    return Pair(wMessage, video)
}
