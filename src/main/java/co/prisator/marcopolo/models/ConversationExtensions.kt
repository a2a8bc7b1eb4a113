package co.prisator.marcopolo.models

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationXid

/**
 * The row id as the typed id that the Room-side code takes.
 */
val Conversation.cid: ConversationId
    get() = ConversationId(id.toLong())

/**
 * The service's id, or null while the conversation has not been posted.
 */
val Conversation.cxid: ConversationXid?
    get() = xid?.let(::ConversationXid)

/**
 * The other members who can be invited: people, not service accounts, whom the current user has
 * not blocked.
 */
val Conversation.usersEligibleForInvite: List<User>
    get() = users.filter { !it.isServiceAccount && !it.isBlocked }

fun Conversation.conversationUsersExcludingSelf(): List<ConversationUser> =
    conversationUsers.filter { !it.user.isCurrentUser }

val Conversation.hasMessagesInArchiveOrTrash: Boolean
    get() = archiveCount > 0 || trashCount > 0
