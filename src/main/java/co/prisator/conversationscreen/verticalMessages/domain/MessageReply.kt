/*
 * Records who replied to a message and when, for ConversationMessage.replies.
 */
package co.prisator.conversationscreen.verticalMessages.domain

import co.prisator.contracts.datalayer.user.AvatarUser
import java.time.Instant

data class MessageReply(
    val replier: AvatarUser,
    val timestamp: Instant,
)
