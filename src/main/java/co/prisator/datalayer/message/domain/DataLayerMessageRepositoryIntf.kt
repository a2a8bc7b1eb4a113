/*
 * Repository contract that extends the Room message DAO with sending and watched-state updates,
 * keyed by conversation id or message xid.
 */
package co.prisator.datalayer.message.domain

import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.MessageRoomDao

import kotlinx.coroutines.flow.Flow

interface DataLayerMessageRepositoryIntf : MessageRoomDao {
    override fun getByXid(messageXid: String): Flow<MessageRoom?>
    /**
     * configure lets callers change the message before it is sent; the default returns it
     * unchanged.
     */
    suspend fun sendMessage(cid: Long, configure: (MessageRoom) -> MessageRoom = { it }): Result<MessageRoom>
    suspend fun markAllAsWatched(conversationId: Long)
    suspend fun markAsWatched(messageXid: String, skipped: Boolean, isPlaybackCompleted: Boolean)
    suspend fun markAsUnwatched(mxid: String)
}
