/*
 * Read-only view of what the title builder reads: the group and broadcast flags, the id and the
 * stored title.
 */
package co.prisator.datalayer.conversation.domain

import co.prisator.datalayer.conversation.data.BroadcastSpecialType

interface ConversationTitleInfo {
    val isGroup: Boolean
    val isBroadcast: Boolean
    val broadcastSpecialType: BroadcastSpecialType?
    val conversationId: Long
    val groupOrBroadcastTitle: String?
}
