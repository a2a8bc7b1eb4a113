package co.prisator.marcopolo.datalayer.repository.message

import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.video.data.VideoRoom
import java.time.Instant

/**
 * What a transaction body needs from the database it runs in: the transaction that collects the
 * ORMLite models to refresh afterwards.
 */
interface DatabaseConnection {
    val ormliteTransaction: RoomOrmliteTransaction
}

/**
 * Bodies of MessageRepository's Room transactions. Each runs inside roomTransaction and registers
 * what it wrote on the connection's transaction.
 */
internal suspend fun videoMessageTransaction(
    dao: MessageRepository,
    conversation: Long,
    updateVideo: (VideoRoom) -> VideoRoom,
    updateMessage: (MessageRoom) -> MessageRoom,
    database: DatabaseConnection,
): Pair<MessageRoom, VideoRoom>? =
    dao.createVideoMessageResult(updateVideo, conversation, updateMessage, database.ormliteTransaction)

internal suspend fun sendMessageTransaction(
    messageXid: String,
    conversationId: Long,
    dao: MessageRepository,
    configure: (MessageRoom) -> MessageRoom,
    database: DatabaseConnection,
): MessageRoom? =
    dao.sendMessageResultMessage(MessageXid(messageXid), conversationId, configure, database.ormliteTransaction)

/**
 * currentInstant is the moment the sync ran; the watch marks themselves come from the rows.
 */
internal suspend fun processSyncWatchMarksTransaction(
    currentUserManager: CurrentUserManager,
    conversationId: Long,
    users: List<Long>,
    dao: MessageRepository,
    database: DatabaseConnection,
    isSyncAll: Boolean,
    currentInstant: Instant,
    isInitialSync: Boolean,
) = dao.processSyncWatchMarksForUsersInConversation(
    users,
    conversationId,
    database.ormliteTransaction,
    isInitialSync,
    isSyncAll,
)
