/*
 * Holds the conversation, sender and message that parsePushParams resolved; each is null when not
 * found.
 */
package co.prisator.marcopolo.push

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User

data class PushParams(
        val conversation: Conversation?,
        val sender: User?,
        val message: Message?
)
