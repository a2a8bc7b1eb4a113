/*
 * Contract for the data notification code reads about a conversation. Lookups suspend and signal
 * absence with null, except hasTranscription, which returns false, and conversationType, a plain
 * synchronous call.
 */
package co.prisator.datalayer.notifications.data

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.datalayer.conversation.domain.ConversationTypeInfo
import co.prisator.datalayer.user.UserRoom
import co.prisator.contracts.datalayer.data.VideoXid

interface ConversationNotificationRepository {
    suspend fun queryNotificationInfo(cid: ConversationId): ConversationNotificationInfo?
    suspend fun otherUser(cid: ConversationId): UserRoom?
    suspend fun queryUnreadMessages(cid: ConversationId): List<MessageRoom>?
    suspend fun sender(message: MessageRoom): UserRoom?
    suspend fun video(vxid: VideoXid?): VideoNotificationInfo?
    suspend fun hasTranscription(videoXid: VideoXid?): Boolean
    fun conversationType(info: ConversationTypeInfo): ConversationType
}

private const val RESOURCE_PREFIX = "res:///"
