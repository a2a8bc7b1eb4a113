/*
 * Text-only counterpart of MediaMessage that fulfils ConversationMessage; replies default to null
 * rather than an empty list, and isRead defaults to true.
 */
package co.prisator.conversationscreen.verticalMessages.domain

import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.user.AvatarUser
import java.time.Instant

data class NoteMessage(
    override val mxid: MessageXid,
    override val sender: AvatarUser,
    override val timestamp: Instant,
    val text: String,
    override val replies: List<MessageReply>? = null,
    override val isRead: Boolean = true,
) : ConversationMessage
