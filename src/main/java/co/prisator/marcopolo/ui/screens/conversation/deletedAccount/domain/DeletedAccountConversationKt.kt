/*
 * Converts a Conversation model into a DeletedAccountConversation, with null xids and names turned
 * into empty strings.
 */
package co.prisator.marcopolo.ui.screens.conversation.deletedAccount.domain

import co.prisator.marcopolo.models.Conversation

val Conversation.deletedAccountConversation: DeletedAccountConversation
    get() = DeletedAccountConversation(
        id.toLong(),
        xid.orEmpty(),
        when {
            // Group is checked before broadcast, so a conversation flagged as both becomes Group;
            // one flagged as neither becomes one-on-one.
            isGroup -> DeletedAccountConversation.ChatType.Group
            isBroadcast -> DeletedAccountConversation.ChatType.Sharecast
            else -> DeletedAccountConversation.ChatType.OneOnOne(
                otherUser?.xid.orEmpty(),
                otherUser?.firstName.orEmpty(),
            )
        },
    )
