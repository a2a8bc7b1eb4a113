/*
 * Common shape of MediaMessage and NoteMessage, so a MessageSection can hold both kinds in one
 * list.
 */
package co.prisator.conversationscreen.verticalMessages.domain

import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.user.AvatarUser
import java.time.Instant

interface ConversationMessage {
    val mxid: MessageXid
    val replies: List<MessageReply>?
    val sender: AvatarUser
    val timestamp: Instant
    val isRead: Boolean
}
