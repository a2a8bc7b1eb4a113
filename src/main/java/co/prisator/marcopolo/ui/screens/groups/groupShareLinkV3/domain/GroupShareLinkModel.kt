/*
 * Immutable snapshot of one conversation's ids, title, avatar and admin flag, built by the
 * share-link use case.
 */
package co.prisator.marcopolo.ui.screens.groups.groupShareLinkV3.domain

import co.prisator.contracts.conversation.AvatarType
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationXid

/**
 * Being a data class, equal field values compare equal.
 */
data class GroupShareLinkModel(
    val conversationId: ConversationId,
    val conversationXid: ConversationXid,
    val title: String,
    val avatar: AvatarType,
    val isGroupAdmin: Boolean
)
