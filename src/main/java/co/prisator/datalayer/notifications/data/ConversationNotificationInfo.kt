/*
 * Notification view of a conversation, also carrying the title and type fields it inherits from
 * ConversationTitleInfo and ConversationTypeInfo.
 */
package co.prisator.datalayer.notifications.data

import co.prisator.datalayer.conversation.domain.ConversationTitleInfo
import co.prisator.datalayer.conversation.domain.ConversationTypeInfo

interface ConversationNotificationInfo : ConversationTitleInfo, ConversationTypeInfo {
    /**
     * toInt keeps only the low 32 bits of the Long id.
     */
    val ID: Int get() = conversationId.toInt()
    val XID: String? get() = xid

    val iconPreviewURL: String?
    val iconURL: String?
    val xid: String?
    val needsApproval: Boolean
    val isMuted: Boolean
    val unreadMessageCount: Int
}
