/*
 * Declares the message repository's operations: watching a message by xid as a flow, deleting with
 * server-notify and group-admin options, creating seconds text and video replies, and changing
 * hidden and bookmark state. It also covers creating a video message together with its video,
 * where updateVideo defaults to leaving the new video unchanged.
 */
package co.prisator.marcopolo.datalayer.repository.message

import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.seconds.SecondsReplyMessageType
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.datalayer.video.data.VideoRoom
import co.prisator.hbmx.mp.TxCancelReason
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import kotlinx.coroutines.flow.Flow

interface MessageRepositoryIntf {
    /**
     * Flow items are nullable, so collectors must handle a missing message.
     */
    fun getByXid(xid: String): Flow<MessageRoom?>
    suspend fun delete(message: Message, notifyServer: Message.NotifyServerState, adminRemoveForGroup: Message.AdminDeleteForGroup, reason: TxCancelReason)
    suspend fun createSecondReply(conversation: Conversation, creator: User?, hiddenState: Message.HiddenState?, second: SecondRoom, replyText: String?, secondReplyType: SecondsReplyMessageType?): Message?
    suspend fun createSecondVideoReply(conversation: Conversation, creator: User?, hiddenState: Message.HiddenState?, second: SecondRoom, secondReplyType: SecondsReplyMessageType?): Message?
    suspend fun updateHiddenState(message: Message, hiddenState: Message.HiddenState)
    /**
     * The result is nullable, so callers must treat null separately from false.
     */
    suspend fun isMessageArchived(messageXid: MessageXid): Boolean?
    suspend fun toggleBookmark(message: MessageRoom): Result<Unit>
    suspend fun getMessage(messageRoom: MessageRoom): Message?
    suspend fun createVideoMessage(
        conversation: Long,
        updateVideo: (VideoRoom) -> VideoRoom = { it },
        updateMessage: (MessageRoom) -> MessageRoom
    ): Pair<MessageRoom, VideoRoom>?
}
